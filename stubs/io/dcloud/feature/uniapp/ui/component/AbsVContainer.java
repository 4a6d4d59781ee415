// Stand-in for the uni-app runtime's parent container of a component (host program).
package io.dcloud.feature.uniapp.ui.component;

public class AbsVContainer {
}
