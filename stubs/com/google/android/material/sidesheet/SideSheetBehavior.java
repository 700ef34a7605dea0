package com.google.android.material.sidesheet;

/**
 * Stand-in for Material's side sheet behaviour (not in the served material version): only the
 * sheet's state field d the code reads and resets.
 */
public class SideSheetBehavior {
    public int d;
}
