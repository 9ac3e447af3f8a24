package d.a.a.g.a0;

import d.a.a.g.b_2;

/**
 * Adds no members. It only groups implementing types under b_2.
 */
public interface c_2 extends b_2 {
}
