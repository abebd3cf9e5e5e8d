/*
 * Drives the mod end to end through the server scene in Main: each test builds players in their
 * own worlds beside a haste beacon, attacks the stone, fires tick events and compares the haste
 * effect text. After each test LuckPerms is unregistered and deepin.json deleted, so the reload
 * rewrites the bundled default and every test starts from it.
 */
package com.obnevik.deepin;

import static net.minecraft.server.Main.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.luckperms.api.*;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.util.Tristate;
import net.minecraft.*;
import net.minecraft.server.Main;
import org.junit.jupiter.api.*;

class DeepInTest {
    /**
     * BELT is the haste expected from the beacon; OWN matches the ambient haste Main.miner gives
     * every player.
     */
    static final String BELT = "amplifier 2, 200 ticks", OWN = "amplifier 1, 1000 ticks";
    static final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    static final Path file = FabricLoader.getInstance().getConfigDir().resolve("deepin.json");

    @BeforeAll
    static void start() throws Exception {
        new DeepIn().onInitialize();
        CommandRegistrationCallback.EVENT.invoker().register(commands, null, null);
    }

    @AfterEach
    void restore() throws Exception {
        provide(null);
        Files.delete(file);
        DeepInConfig.reload();
    }

    static class_3222 miner(int efficiency) {
        // A random dimension id gives each player its own world, so beacon snapshots, keyed by
        // dimension, are never shared within a tick.
        return Main.miner("test:" + UUID.randomUUID(), efficiency);
    }

    static String mine(class_3222 player) {
        return Main.mine(player, player.method_51469());
    }

    static void give(class_3222 player, int duration, int amplifier) {
        player.method_6092(new class_1293(class_1294.field_5917, duration, amplifier, false, true, false));
    }

    // As LuckPerms registers itself.
    static void provide(LuckPerms api) throws Exception {
        var register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        // A null api unregisters LuckPerms, which restore relies on.
        register.invoke(null, api);
        PermissionsBridge.refreshApi();
    }

    static class_3222 granted(String node, Tristate value) throws Exception {
        class_3222 player = miner(5);
        LuckPerms api = mock(LuckPerms.class, RETURNS_DEEP_STUBS);
        // Only the given node gets the given value; every other query reads UNDEFINED.
        CachedPermissionData data = mock(CachedPermissionData.class, call -> node.equals(call.getArgument(0)) ? value : Tristate.UNDEFINED);
        when(api.getUserManager().getUser(player.method_5667()).getCachedData().getPermissionData()).thenReturn(data);
        provide(api);
        return player;
    }

    @Test
    void beltIsGrantedRenewedAndDropped() {
        class_3222 player = miner(5);
        assertEquals(BELT, mine(player));
        // 101 remaining ticks are left alone while 100 are topped back up to 200, so the renewal
        // boundary lies between them.
        give(player, 101, 2);
        assertEquals("amplifier 2, 101 ticks", tick(player));
        give(player, 100, 2);
        assertEquals(BELT, tick(player));
        // Outside the beacon's area the belt goes, leaving amplifier 1 for 60 ticks.
        player.x = 80;
        assertEquals("amplifier 1, 60 ticks", tick(player));
    }

    @Test
    void reloadFromConsoleOnly() throws Exception {
        class_3222 player = miner(5);
        // A player source fails the requires check, so the dispatcher finds no permitted node and
        // throws.
        assertThrows(IllegalArgumentException.class, () -> commands.execute("deepin reload", new class_2168(player)));
        Files.writeString(file, Files.readString(file).replaceFirst("\"hasteAmplifier\": 2", "\"hasteAmplifier\": 3"));
        assertEquals(1, commands.execute("deepin reload", new class_2168(null)));
        assertEquals("amplifier 3, 200 ticks", mine(player));
        // A netherite pickaxe with efficiency 4 must end the belt as leaving the area does.
        player.selected = new class_1799(new class_1792("minecraft:netherite_pickaxe"), 4);
        assertEquals("amplifier 1, 60 ticks", tick(player));

        DeepInConfig before = DeepInConfig.instance();
        // An unparsable file returns 0 and keeps the very same config instance.
        Files.writeString(file, "{");
        assertEquals(0, commands.execute("deepin reload", new class_2168(null)));
        assertSame(before, DeepInConfig.instance());
    }

    @Test
    void searchCooldownAndDimension() {
        class_3222 player = miner(5);
        // With the beacon gone during the first search, 39 later ticks show only OWN even after it
        // returns; the fortieth finds it.
        class_2580 beacon = player.method_51469().blockEntities.remove(BEACON);
        mine(player);
        player.method_51469().blockEntities.put(BEACON, beacon);
        for (int i = 1; i < 40; i++) {
            assertEquals(OWN, tick(player));
        }
        assertEquals(BELT, tick(player));
        // The stone is attacked in a second player's world, so the recorded target sits in another
        // dimension and no belt follows.
        assertEquals(OWN, Main.mine(miner(5), miner(5).method_51469()));
    }

    @Test
    void failedChecksKeepOtherHaste() {
        class_3222 covered = miner(5);
        // A stone block above the beacon at height 100 must stop the grant.
        covered.method_51469().setBlock(new class_2338(0, 100, 0), class_2246.field_10340);
        assertEquals(OWN, mine(covered));
        class_3222 hasteOne = miner(5);
        // Power 4 with haste only in the primary slot yields Haste I, short of the requirement.
        hasteOne.method_51469().blockEntities.put(BEACON, new class_2580(Map.of("Levels", 4, "primary_effect", "minecraft:haste")));
        assertEquals(OWN, mine(hasteOne));

        class_3222 player = miner(5);
        mine(player);
        give(player, 500, 0);
        player.selected = new class_1799(new class_1792("minecraft:stick"), 5);
        assertEquals("amplifier 0, 500 ticks", tick(player));
    }

    @Test
    void luckPermsNodesDecide() throws Exception {
        assertEquals(OWN, mine(granted("deepin.use", Tristate.FALSE)));
        class_3222 player = granted("deepin.bypass", Tristate.TRUE);
        player.method_51469().blockEntities.clear();
        assertEquals(BELT, mine(player));
        player = granted("deepin.bypass.tool", Tristate.TRUE);
        player.selected = new class_1799(new class_1792("minecraft:shovel"), 5);
        assertEquals(BELT, mine(player));
    }

    @Test
    void beaconAreaEdges() {
        assertEquals(50, Validations.getBeaconRange(9));
        // Power 1 excludes y 43, 21 blocks below the beacon, while a player at x 21.2 is inside.
        assertFalse(Validations.isPosOnBeaconArea(new class_2338(0, 43, 0), BEACON, 1));
        class_3222 player = miner(5);
        player.x = 21.2;
        assertTrue(Validations.isPlayerOnBeaconArea(player, BEACON, 1));
    }
}
