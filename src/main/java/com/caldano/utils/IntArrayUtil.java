/*
 * Reports whether an int array holds only zeros; an empty array gives false.
 */
package com.caldano.utils;

public abstract class IntArrayUtil {

    public static boolean isAllZero(int[] array) {
        if(array.length <1){
            return false;
        }
        for(int i : array)
            if(i != 0)
                return false;
        return true;
    }
}
