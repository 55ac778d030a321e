/*
 * Declares an empty class; it holds no constants or other members.
 */
package com.lordavo.rccsec;

public class RccConstants {
}
