/*
 * Checks a name and password by selecting rows from the given table where both fields match,
 * returning whatever DBAccess.select yields.
 */
package cn.eltatec.util;

import java.util.Vector;

/**
 * 用户登录校验
 */
public class Login {



    /**
     * 判断用户名密码是否正确，出错时返回null
     * @throws Exception
     */
    public static Vector getUserInfo(String tableName,String userFieldName,String pwdFieldName, String adminName, String passWord, DBAccess dbAccess)throws Exception {
        String sql = null;
        Vector userInfo = null;
        try {
            try {
                // Single quotes in the values are doubled, e.g. O'Neil becomes O''Neil; table and
                // field names are inserted as given.
                sql = "SELECT * FROM "+tableName+" WHERE " + userFieldName + "='" + escapeSql(adminName) + "' AND " + pwdFieldName + "='" +
                      escapeSql(passWord) + "'";
                userInfo = dbAccess.select(sql);
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Throwable e) {
            // Any failure ends here, so the method returns null rather than throwing.
            return userInfo;
        } finally {
            sql = null;
        }
        return userInfo;
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
