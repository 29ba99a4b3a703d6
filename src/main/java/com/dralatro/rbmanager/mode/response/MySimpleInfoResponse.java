package com.dralatro.rbmanager.mode.response;

/**
 * The parent's short info (api-aide.example /api/my_simple_info), kept in BindInfo.
 */
public class MySimpleInfoResponse {
}
