// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout: the refresh layout as handed to listeners and creators
// (the app calls no method through this type; SmartRefreshLayout implements it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
