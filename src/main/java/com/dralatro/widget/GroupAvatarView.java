/*
 * Declares GroupAvatarView, a class with no members.
 */
package com.dralatro.widget;

public class GroupAvatarView {

}
