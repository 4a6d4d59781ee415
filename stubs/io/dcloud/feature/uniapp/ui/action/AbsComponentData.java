// Stand-in for the uni-app runtime's component data (host program).
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
