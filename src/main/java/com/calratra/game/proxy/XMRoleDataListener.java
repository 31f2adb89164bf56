/*
 * Receives the current role's id, name, level and zone, all as strings.
 */
package com.calratra.game.proxy;

import android.content.Context;

/**
 * 角色数据的接收者
 */
public interface XMRoleDataListener {
    void setXMRoleData(Context ctx, String roleId, String roleName, String roleLevel,
                       String zoneId, String zoneName);
}
