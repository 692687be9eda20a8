// Stand-in for Minecraft's DimensionDataStorage: named saved data, kept as NBT "files" in one tag.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final CompoundTag files;
    private final HolderLookup.Provider registries;

    // files stands in for the data folder: one {data: ...} compound per name.
    public DimensionDataStorage(CompoundTag files, HolderLookup.Provider registries) {
        this.files = files;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // factory.type() is ignored, so stored tags are read without the data fixing Minecraft
        // applies.
        return (T) cache.computeIfAbsent(name, n -> files.contains(n)
                ? factory.deserializer().apply(files.getCompound(n).getCompound("data"), registries)
                : factory.constructor().get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                CompoundTag file = new CompoundTag();
                file.put("data", data.save(new CompoundTag(), registries));
                files.put(name, file);
                data.setDirty(false);
            }
        });
    }
}
