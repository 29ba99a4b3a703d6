package com.dralatro.rbmanager.mode.response;

/**
 * The parent's profile (account.example /profile/get), kept in BindInfo.
 */
public class MineProfileResponse {
}
