/*
 * Stores each depot's serialized tag in one world-level SavedData, keyed by depot UUID, kept in
 * the overworld's data storage under "dimensionaldepot". On disk the map becomes a list of
 * compounds, each pairing a UUID with its contents tag. A single static instance serves as the
 * client-side copy and is also what getServer returns when no server is running. Callers read tags
 * with getOrCreateDepotContents and write them with setDepotContents, which merges keys into an
 * existing entry instead of replacing it.
 */
package leaf.satisfactory.dimensionaldepot.common.capability;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.event.client.ConnectedToServerEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class DepotSavedData extends SavedData {
    private final Map<UUID, CompoundTag> depotContents;
    /**
     * Never written to disk. It is cleared when the client connects to a server.
     */
    private static final DepotSavedData clientStorageCopy = new DepotSavedData();
    private DepotSavedData() {
        super();
        depotContents = new HashMap<>();
    }

    public static SavedData.Factory<DepotSavedData> factory() {
        // The arguments are the constructor for a new world, load for existing data, and no
        // data-fixer type.
        return new SavedData.Factory<>(DepotSavedData::new, DepotSavedData::load, null);
    }

    public static DepotSavedData getServer() {

        MinecraftServer server = Balm.getHooks().getServer();
        if( server != null ) {
            ServerLevel overworld = server.getLevel(Level.OVERWORLD);
            DimensionDataStorage storage = overworld.getDataStorage();
            // computeIfAbsent loads the stored file, or creates an empty instance, the first time,
            // and returns the same instance afterwards.
            return storage.computeIfAbsent(factory(), "dimensionaldepot");
        }
        else {
            // Without a running server, server callers share the client copy.
            return clientStorageCopy;
        }
    }

    public static DepotSavedData getClient() {
        return clientStorageCopy;
    }

    public static DepotSavedData load(CompoundTag nbt, HolderLookup.Provider registries) {
        final DepotSavedData storage = new DepotSavedData();
        readDepotContents(nbt, storage);
        return storage;
    }

    private static void readDepotContents(CompoundTag nbt, DepotSavedData storage) {
        // Entries of any type other than compound are skipped.
        for (Tag n : nbt.getList("depotContents", Tag.TAG_COMPOUND)) {
            CompoundTag uuidContentsPair = (CompoundTag) n;
            // requireNonNull makes a pair without a "uuid" fail here instead of inside loadUUID.
            UUID uuid = NbtUtils.loadUUID(Objects.requireNonNull(uuidContentsPair.get("uuid")));
            CompoundTag contents = uuidContentsPair.getCompound("contents");
            storage.depotContents.put(uuid, contents);
        }
    }

    @Override
    public CompoundTag save(CompoundTag compoundTag, HolderLookup.Provider provider) {
        // The result is built in a new compound, and the compoundTag passed in is not used.
        CompoundTag ret = new CompoundTag();
        writeDepotContents(ret);
        return ret;
    }

    private void writeDepotContents(CompoundTag ret) {
        CompoundTag uuidContentsPair;
        ListTag depotContentsNbt = new ListTag();
        for( Map.Entry<UUID, CompoundTag> entry : depotContents.entrySet() ) {
            uuidContentsPair = new CompoundTag();
            // NbtUtils.createUUID stores the UUID as an int array, which loadUUID reads back.
            uuidContentsPair.put("uuid", NbtUtils.createUUID(entry.getKey()));
            uuidContentsPair.put("contents", entry.getValue());
            depotContentsNbt.add(uuidContentsPair);
        }
        ret.put("depotContents", depotContentsNbt);
    }

    public CompoundTag getOrCreateDepotContents(UUID depotUuid) {
        return depotContents.computeIfAbsent(depotUuid, uuid -> {
            // Only creating a new entry marks the data dirty. The returned tag is the live map
            // value, so later edits to it are included in the next save.
            setDirty();
            return new CompoundTag();
        });
    }

    public CompoundTag setDepotContents(UUID depotUuid, CompoundTag contents) {
        if (!depotContents.containsKey(depotUuid))
        {
            // A new UUID stores the given tag object itself.
            depotContents.put(depotUuid, contents);
        }
        else
        {
            CompoundTag currentContents = depotContents.get(depotUuid);
            // Only top-level keys are copied, so keys absent from contents keep their stored
            // values. For example, the tier-only update from resetUpgrades leaves "Items" intact.
            for (String key : contents.getAllKeys()) {
                currentContents.put(key, contents.get(key));
            }
            setDirty();
        }
        return contents;
    }

    public static void onClientConnectedToServer(ConnectedToServerEvent evt) {
        Minecraft client = evt.getClient();
        // The copy is cleared only when a client level exists and reports itself as client-side.
        if (client.level != null && client.level.isClientSide())
            clientStorageCopy.depotContents.clear();
    }

}
