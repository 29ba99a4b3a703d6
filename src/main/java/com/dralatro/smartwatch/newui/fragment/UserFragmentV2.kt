/*
 * An empty BaseFragment subclass that adds no members or behavior of its own.
 */
package com.dralatro.smartwatch.newui.fragment

import com.dralatro.fragment.BaseFragment

class UserFragmentV2 : BaseFragment() {



}
