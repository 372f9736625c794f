// Stand-in for ChipsLayoutManager's IChildGravityResolver (library not served): gives the
// Gravity of the item at a position.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {

    int getItemGravity(int position);
}
