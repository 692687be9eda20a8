// Stand-in host: loads the mod as NeoForge would (mod classes, buses, registries, IMC, plugins, language) and answers the plugin queries.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Stream;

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
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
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
    private static final String MOD_PACKAGE = "leaf.satisfactory.dimensionaldepot";
    private static final Set<String> LOADED = Set.of("minecraft", "neoforge", MOD_ID, "balm", "kuma", "jei", "theoneprobe", "wthit");
    // Vanilla strings the mod's and the stand-ins' code names.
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
            Map.entry("argument.entity.invalid", "Invalid name or UUID"),
            Map.entry("argument.entity.selector.missing", "Missing selector type"),
            Map.entry("argument.entity.selector.unknown", "Unknown selector type '%s'"),
            Map.entry("argument.player.entities", "Only players may be affected by this command, but the provided selector includes entities"),
            Map.entry("argument.uuid.invalid", "Invalid UUID"),
            Map.entry("command.failed", "An unexpected error occurred trying to execute that command"),
            Map.entry("permissions.requires.player", "A player is required to run this command here"),
            Map.entry("block.minecraft.air", "Air"),
            Map.entry("block.minecraft.stone", "Stone"),
            Map.entry("block.minecraft.dirt", "Dirt"),
            Map.entry("block.minecraft.barrier", "Barrier"),
            Map.entry("item.minecraft.nether_star", "Nether Star"),
            Map.entry("item.minecraft.ender_pearl", "Ender Pearl"));

    private record WthitOverride(IBlockComponentProvider provider, Class<?> target) {
    }

    private static boolean loaded;
    private static final List<IProbeInfoProvider> PROBE_PROVIDERS = new ArrayList<>();
    private static final List<IGlobalGuiHandler> JEI_HANDLERS = new ArrayList<>();
    private static final List<WthitOverride> WTHIT_OVERRIDES = new ArrayList<>();

    private Loader() {
    }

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
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        // The common entry class first, then the client one.
        classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(MOD_ID))
                .sorted((a, b) -> Boolean.compare(clientOnly(a), clientOnly(b)))
                .forEach(c -> construct(c, modBus));
        for (Registry<?> registry : registryOrder()) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new InterModEnqueueEvent());
        ITheOneProbe probe = PROBE_PROVIDERS::add;
        InterModComms.getMessages("theoneprobe").filter(m -> m.method().equals("getTheOneProbe"))
                .forEach(m -> apply(m.messageSupplier().get(), probe));
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class)) {
                ((IModPlugin) instantiate(c)).registerGuiHandlers(JEI_HANDLERS::add);
            }
            if (c.isAnnotationPresent(WailaPlugin.class)) {
                ((IWailaPlugin) instantiate(c)).register(new IRegistrar() {
                    @Override
                    public <T> void addOverride(IBlockComponentProvider provider, Class<T> clazz) {
                        WTHIT_OVERRIDES.add(new WthitOverride(provider, clazz));
                    }
                });
            }
        }
        Mixins.handlers();
        Language.inject(language());
    }

    public static boolean isLoaded(String modId) {
        return LOADED.contains(modId);
    }

    // The areas JEI keeps clear of on the current screen.
    public static List<Rect2i> jeiAreas() {
        List<Rect2i> areas = new ArrayList<>();
        JEI_HANDLERS.forEach(handler -> areas.addAll(handler.getGuiExtraAreas()));
        return areas;
    }

    // The state WTHIT shows for a look at pos, or null to show the block itself.
    public static BlockState wthitOverride(Level level, BlockPos pos) {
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
        Object block = level.getBlockState(pos).getBlock();
        for (WthitOverride override : WTHIT_OVERRIDES) {
            if (override.target().isInstance(block)) {
                BlockState state = override.provider().getOverride(accessor, new IPluginConfig() {
                });
                if (state != null) {
                    return state;
                }
            }
        }
        return null;
    }

    // The lines The One Probe shows for pos; the probe info records none since the mod adds none.
    public static List<String> probe(Player player, Level level, BlockPos pos) {
        List<String> lines = new ArrayList<>();
        IProbeInfo info = new IProbeInfo() {
        };
        BlockState state = level.getBlockState(pos);
        for (IProbeInfoProvider provider : PROBE_PROVIDERS) {
            provider.addProbeInfo(ProbeMode.NORMAL, info, player, level, state, () -> pos);
        }
        return lines;
    }

    // Each creative tab: its id, title and items.
    public static List<String> tabs() {
        List<String> out = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.of(), false, RegistryAccess.EMPTY));
            List<String> items = tab.getDisplayItems().stream().map(Loader::describe).toList();
            out.add(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\": " + String.join(", ", items));
        }
        return out;
    }

    // A key pressed with no screen open; true when a world key mapping used it.
    public static boolean worldKey(int glfwKey) {
        return Kuma.handleWorldKey(glfwKey);
    }

    private static String describe(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()) + (stack.getCount() > 1 ? " x" + stack.getCount() : "");
    }

    @SuppressWarnings("unchecked")
    private static void apply(Object function, ITheOneProbe probe) {
        ((Function<ITheOneProbe, ?>) function).apply(probe);
    }

    private static boolean clientOnly(Class<?> c) {
        return !Arrays.asList(c.getAnnotation(Mod.class).dist()).contains(Dist.DEDICATED_SERVER);
    }

    private static void construct(Class<?> c, IEventBus modBus) {
        try {
            c.getConstructor(IEventBus.class).newInstance(modBus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod class " + c.getName(), e);
        }
    }

    private static Object instantiate(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create plugin " + c.getName(), e);
        }
    }

    // Blocks before items (block items need their blocks), then every other registry.
    private static List<Registry<?>> registryOrder() {
        List<Registry<?>> order = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, NeoForgeRegistries.ATTACHMENT_TYPES));
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            if (!order.contains(registry)) {
                order.add(registry);
            }
        }
        return order;
    }

    private static Language language() {
        Map<String, String> strings = new HashMap<>(VANILLA);
        @SuppressWarnings("unchecked")
        Map<String, Object> lang = (Map<String, Object>) LoaderJson.read("assets/" + MOD_ID + "/lang/en_us.json");
        lang.forEach((key, value) -> strings.put(key, String.valueOf(value)));
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return strings.getOrDefault(key, fallback);
            }

            @Override
            public boolean has(String key) {
                return strings.containsKey(key);
            }
        };
    }

    // Every class under the mod's package, from class directories and jars on the class path.
    private static List<Class<?>> modClasses() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        String path = MOD_PACKAGE.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = classLoader.getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    ((JarURLConnection) url.openConnection()).getJarFile().stream()
                            .map(entry -> entry.getName())
                            .filter(name -> name.startsWith(path) && name.endsWith(".class"))
                            .forEach(name -> names.add(name));
                } else {
                    Path dir = Paths.get(url.toURI());
                    Path base = dir.getRoot().resolve(dir.subpath(0, dir.getNameCount() - path.split("/").length));
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(f -> f.toString().endsWith(".class"))
                                .forEach(f -> names.add(base.relativize(f).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, classLoader));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return Collections.unmodifiableList(classes);
    }
}
