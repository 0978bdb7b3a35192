/*
 * Declares an empty final class that holds no constants or members.
 */
package com.bridevia.dreamapp.module.home;

public final class HomeConstants {
}
