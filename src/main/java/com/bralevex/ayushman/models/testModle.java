/*
 * Declares an empty public class testModle with no fields or methods.
 */
package com.bralevex.ayushman.models;

public class testModle {
}
