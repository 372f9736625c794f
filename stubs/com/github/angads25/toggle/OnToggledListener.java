// Stand-in for the Toggle library's OnToggledListener (library not served): told when a
// LabeledSwitch is flipped by a tap.
package com.github.angads25.toggle;

public interface OnToggledListener {

    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
