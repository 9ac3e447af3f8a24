package com.caldano.objects;

/**
 * An entry of the DigiSIP screen's item list.
 */
public class ListItem {
}
