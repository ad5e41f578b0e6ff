/*
 * Declares getter and setter pairs for four values: two strings, a date and a flag, whose storage
 * implementers supply.
 */
package io.realm;

import java.util.Date;

public interface io_coroutines_cache_dao_CacheRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$data();
    public void realmSet$data(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    /**
     * A primitive boolean, so unlike the other three values it can never be null.
     */
    public boolean realmGet$lifecycle();
    public void realmSet$lifecycle(boolean value);
}
