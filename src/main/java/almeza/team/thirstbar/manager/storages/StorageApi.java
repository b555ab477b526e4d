/*
 * Gives static, lazily created single instances of shared holders: the player thirst list,
 * consumable items, effects, damage, teleport and food settings, ignored worlds, thirst values and
 * the MySql handle. Each getter builds its object on the first call. The renew methods replace
 * five of them with fresh objects. Code that kept a reference from an earlier getter call still
 * points to the old object after a renew, so it must call the getter again to see the new one.
 */
package almeza.team.thirstbar.manager.storages;

import almeza.team.thirstbar.manager.playerthirst.PlayerThirstList;
import almeza.team.thirstbar.manager.playerthirst.filedata.DamageThirst;
import almeza.team.thirstbar.manager.playerthirst.filedata.DisableWorldThirst;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ThirstEffectList;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerItems.ItemConsumeList;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerThirstValue.ThirstValueList;
import almeza.team.thirstbar.manager.playerthirst.filedata.ReplaceFoodThirst;
import almeza.team.thirstbar.manager.playerthirst.filedata.TeleportWorldThirst;
import almeza.team.thirstbar.manager.storages.mysql.MySql;

public class StorageApi {


    private static PlayerThirstList playerThirstList;
    private static ItemConsumeList itemConsumeList;
    private static ThirstEffectList thirstEffectList;
    private static DamageThirst damageThirst;
    private static TeleportWorldThirst teleportWorldThirst;
    private static ReplaceFoodThirst replaceFoodThirst;
    private static DisableWorldThirst worldIgnoreThirst;
    private static ThirstValueList thirstValueList;
    private static MySql mySql;

    /**
     * Private, so the class is used only through its static members.
     */
    private StorageApi() {
    }

    public static PlayerThirstList getPlayerThirstList() {
        // Nothing is built until first use, so the first getter call decides when each constructor
        // runs.
        if (playerThirstList==null) playerThirstList = new PlayerThirstList();
        return playerThirstList;
    }

    public static ItemConsumeList getItemConsumeList() {
        if (itemConsumeList==null) itemConsumeList = new ItemConsumeList();
        return itemConsumeList;
    }

    public static ThirstEffectList getThirstEffectList() {
        if (thirstEffectList==null) thirstEffectList = new ThirstEffectList();
        return thirstEffectList;
    }

    public static DamageThirst getDamageThirst() {
        if (damageThirst==null) damageThirst = new DamageThirst();
        return damageThirst;
    }

    public static TeleportWorldThirst getTeleportWorldThirst() {
        if (teleportWorldThirst==null) teleportWorldThirst = new TeleportWorldThirst();
        return teleportWorldThirst;
    }

    public static ReplaceFoodThirst getReplaceFoodThirst() {
        if (replaceFoodThirst==null) replaceFoodThirst = new ReplaceFoodThirst();
        return replaceFoodThirst;
    }

    public static ThirstValueList getThirstValueList() {
        if (thirstValueList==null) thirstValueList = new ThirstValueList();
        return thirstValueList;
    }

    public static DisableWorldThirst getWorldIgnoreThirst() {
        if (worldIgnoreThirst==null) worldIgnoreThirst = new DisableWorldThirst();
        return worldIgnoreThirst;
    }

    public static MySql getMySql() {
        if (mySql==null) mySql = new MySql();
        return mySql;
    }

    /**
     * Drops every entry added to the old list; the next getItemConsumeList call returns this new
     * list, which is empty until refilled.
     */
    public static void renewItemConsume() {
        itemConsumeList = new ItemConsumeList();
    }

    public static void renewThirstEffect() {
        thirstEffectList = new ThirstEffectList();
    }

    public static void renewDamageThirst() {
        damageThirst = new DamageThirst();
    }

    /**
     * Returns a DisableWorldThirst even though the getter and field are named for ignored worlds.
     */
    public static void renewWorldIgnoreThirst() { worldIgnoreThirst = new DisableWorldThirst(); }

    public static void renewMySql() {
        mySql = new MySql();
    }
}
