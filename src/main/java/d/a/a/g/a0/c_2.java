package d.a.a.g.a0;

import com.coremedia.iso.boxes.Box;

/**
 * Adds no members. It only groups implementing types under Box.
 */
public interface c_2 extends Box {
}
