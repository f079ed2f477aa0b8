/*
 * Declares an empty public class that has no members at all.
 */
package com.zalrilia.rhcm.Database;

public class Vehicle {
}
