// Stand-in host: loads the mod as NeoForge would (mod classes, buses, registries, IMC, plugins, language) and answers plugin queries.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.api.ProbeMode;
import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.WailaPlugin;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGlobalGuiHandler;
import net.blay09.mods.kuma.api.Kuma;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.InterModComms;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    private static final String MOD_ID = "dimensionaldepot";
    private static final Set<String> LOADED = Set.of("minecraft", "neoforge", MOD_ID, "balm", "kuma", "jei", "theoneprobe", "wthit");
    // Vanilla strings named by the mod's and the stand-ins' code.
    private static final Map<String, String> VANILLA = Map.ofEntries(
            Map.entry("gui.recipebook.page", "%s/%s"),
            Map.entry("gui.recipebook.search_hint", "Search..."),
            Map.entry("itemGroup.search", "Search Items"),
            Map.entry("narration.button.usage.hovered", "Left click to activate"),
            Map.entry("container.inventory", "Inventory"),
            Map.entry("container.crafting", "Crafting"),
            Map.entry("key.chat", "Open Chat"),
            Map.entry("key.categories.multiplayer", "Multiplayer"),
            Map.entry("entity.minecraft.player", "Player"),
            Map.entry("block.minecraft.air", "Air"),
            Map.entry("block.minecraft.stone", "Stone"),
            Map.entry("block.minecraft.dirt", "Dirt"),
            Map.entry("block.minecraft.barrier", "Barrier"),
            Map.entry("item.minecraft.nether_star", "Nether Star"),
            Map.entry("item.minecraft.ender_pearl", "Ender Pearl"),
            Map.entry("argument.entity.invalid", "Invalid name or UUID"),
            Map.entry("argument.entity.selector.missing", "Missing selector type"),
            Map.entry("argument.entity.selector.unknown", "Unknown selector type '%s'"),
            Map.entry("argument.player.entities", "Only players may be affected by this command, but the provided selector includes entities"),
            Map.entry("argument.uuid.invalid", "Invalid UUID"),
            Map.entry("command.failed", "An unexpected error occurred trying to execute that command"),
            Map.entry("permissions.requires.player", "A player is required to run this command here"));

    private record WthitOverride(IBlockComponentProvider provider, Class<?> target) {
    }

    private static boolean loaded;
    private static final List<IProbeInfoProvider> PROBE_PROVIDERS = new ArrayList<>();
    private static final List<IGlobalGuiHandler> JEI_HANDLERS = new ArrayList<>();
    private static final List<WthitOverride> WTHIT_OVERRIDES = new ArrayList<>();

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Bootstrap.bootStrap();
        List<Class<?>> classes = modClasses();
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // NeoForge only registers a subscriber for the dists named in its annotation and for
            // its own mod id, but here every annotated class is registered whatever its dist or
            // mod id, so client-only subscribers join the buses too.
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        // The common entry class first, then the client one.
        classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(MOD_ID))
                .sorted((a, b) -> Boolean.compare(clientOnly(a), clientOnly(b)))
                .forEach(c -> make(c, modBus));
        // Blocks before items (block items need their blocks), then every other registry.
        List<Registry<?>> registries = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, NeoForgeRegistries.ATTACHMENT_TYPES));
        BuiltInRegistries.REGISTRY.forEach(r -> {
            if (!registries.contains(r)) {
                registries.add(r);
            }
        });
        registries.forEach(r -> modBus.post(new RegisterEvent(r.key(), r)));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new InterModEnqueueEvent());
        ITheOneProbe probe = PROBE_PROVIDERS::add;
        InterModComms.getMessages("theoneprobe").filter(m -> m.method().equals("getTheOneProbe"))
                .forEach(m -> ((Function<ITheOneProbe, ?>) m.messageSupplier().get()).apply(probe));
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class)) {
                ((IModPlugin) make(c, null)).registerGuiHandlers(JEI_HANDLERS::add);
            }
            if (c.isAnnotationPresent(WailaPlugin.class)) {
                ((IWailaPlugin) make(c, null)).register(new IRegistrar() {
                    @Override
                    public <T> void addOverride(IBlockComponentProvider provider, Class<T> clazz) {
                        WTHIT_OVERRIDES.add(new WthitOverride(provider, clazz));
                    }
                });
            }
        }
        Mixins.handlers();
        // The real game loads every vanilla language key from its resource packs, but here only
        // the short list above and the mod's own en_us file are known, so any other key falls back
        // to the caller's default.
        Map<String, String> strings = new HashMap<>(VANILLA);
        json("assets/" + MOD_ID + "/lang/en_us.json").entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
        Language.inject(new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return strings.getOrDefault(key, fallback);
            }

            @Override
            public boolean has(String key) {
                return strings.containsKey(key);
            }
        });
    }

    public static boolean isLoaded(String modId) {
        return LOADED.contains(modId);
    }

    public static List<Rect2i> jeiAreas() {
        List<Rect2i> areas = new ArrayList<>();
        JEI_HANDLERS.forEach(handler -> areas.addAll(handler.getGuiExtraAreas()));
        return areas;
    }

    public static BlockState wthitOverride(Level level, BlockPos pos) {
        // WTHIT builds the hit from where the player is actually looking; here it is always the
        // block's centre on its top face, whoever asks.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        IBlockAccessor accessor = new IBlockAccessor() {
            @Override
            public Level getWorld() {
                return level;
            }

            @Override
            public BlockHitResult getBlockHitResult() {
                return hit;
            }
        };
        for (WthitOverride override : WTHIT_OVERRIDES) {
            if (override.target().isInstance(level.getBlockState(pos).getBlock())) {
                BlockState state = override.provider().getOverride(accessor, new IPluginConfig() {
                });
                if (state != null) {
                    return state;
                }
            }
        }
        return null;
    }

    // The lines The One Probe shows at pos: the providers are called; the mod's adds none, so no line kinds exist.
    public static List<String> probe(Player player, Level level, BlockPos pos) {
        IProbeInfo info = new IProbeInfo() {
        };
        PROBE_PROVIDERS.forEach(p -> p.addProbeInfo(ProbeMode.NORMAL, info, player, level, level.getBlockState(pos), () -> pos));
        return List.of();
    }

    // The ids of the providers The One Probe was handed.
    public static List<String> probeProviders() {
        return PROBE_PROVIDERS.stream().map(provider -> provider.getID().toString()).toList();
    }

    public static List<String> tabs() {
        List<String> out = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            // The real game builds tabs with the level's enabled feature flags, the player's
            // operator-tab setting and the level's registry access; here an empty flag set, false
            // and an empty registry access are always used.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.of(), false, RegistryAccess.EMPTY));
            out.add(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\": "
                    + tab.getDisplayItems().stream().map(s -> String.valueOf(BuiltInRegistries.ITEM.getKey(s.getItem()))).toList());
        }
        return out;
    }

    public static boolean worldKey(int glfwKey) {
        return Kuma.handleWorldKey(glfwKey);
    }

    static JsonObject json(String resource) {
        try (var in = new InputStreamReader(Thread.currentThread().getContextClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean clientOnly(Class<?> c) {
        return !Arrays.asList(c.getAnnotation(Mod.class).dist()).contains(Dist.DEDICATED_SERVER);
    }

    // A mod class gets the mod bus; a plugin is made with no arguments.
    private static Object make(Class<?> c, IEventBus modBus) {
        try {
            // NeoForge also accepts mod constructors taking the mod container or the dist, in any
            // mix; here only a public constructor taking just the mod bus works, and any other
            // shape ends in IllegalStateException.
            return modBus == null ? c.getDeclaredConstructor().newInstance() : c.getConstructor(IEventBus.class).newInstance(modBus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + c.getName(), e);
        }
    }

    private static List<Class<?>> modClasses() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String path = "leaf/satisfactory/dimensionaldepot";
        Set<String> names = new TreeSet<>();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (Enumeration<URL> roots = loader.getResources(path); roots.hasMoreElements(); ) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName()).forEach(names::add);
                } else {
                    Path dir = Path.of(url.toURI());
                    Path base = dir.resolve("../".repeat(path.split("/").length)).normalize();
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.forEach(f -> names.add(base.relativize(f).toString().replace('\\', '/')));
                    }
                }
            }
            for (String name : names) {
                if (name.startsWith(path) && name.endsWith(".class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the mod's classes", e);
        }
        return classes;
    }
}
