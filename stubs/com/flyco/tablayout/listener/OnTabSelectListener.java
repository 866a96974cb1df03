/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener (not served for the support library): the
 * two calls the buy screen implements.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
