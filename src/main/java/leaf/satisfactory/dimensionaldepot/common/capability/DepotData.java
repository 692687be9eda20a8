/*
 * Keeps one depot's 81-slot inventory together with its speed and stack-limit tiers, its
 * manual-upload flag and its set of researched node ids, and converts all of this to and from a
 * compound tag. An instance is built by fromStorage from the tag that DepotSavedData holds for the
 * UUID, and the constructor deserializes that tag straight away. Changes stay in memory until
 * serialize is written back through DepotSavedData.setDepotContents. resetUpgrades and addResearch
 * do that write themselves. upload moves single items in from another container, and each time it
 * inserts an item it re-sorts the slots, so slot indices are not stable.
 */
package leaf.satisfactory.dimensionaldepot.common.capability;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;

import net.blay09.mods.balm.api.container.ContainerUtils;
import net.blay09.mods.balm.api.container.DefaultContainer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Slot capacity is the item's own max stack size times stackLimitTier, enforced by setItem,
 * getMaxStackSize and insertItemUsingDepotMaxStackSize.
 */
public class DepotData extends DefaultContainer {

    public final UUID uuid;
    /**
     * Read by getMaxCountdownTimer. Tiers 0 and 1 give the same timer.
     */
    public int speedTier = 0;
    public int stackLimitTier = 1;
    /**
     * Kept so that resetUpgrades and addResearch can serialize without the caller passing a
     * provider.
     */
    public RegistryAccess registryAccess;
    /**
     * Survives saving only through the "research" list tag. deserialize clears it and rebuilds it.
     */
    private final Set<ResourceLocation> researchedNodes = new HashSet<>();
    public boolean manualUploadingUnlocked = false;


    private DepotData(UUID uuid, CompoundTag depotContents, RegistryAccess registryAccess ) {
        // Fixes the depot at 81 slots. getSlots and the bounds checks in deserializeContents and
        // insertItemUsingDepotMaxStackSize all read this size.
        super(81);
        this.uuid = uuid;
        this.registryAccess = registryAccess;
        // Runs after uuid is assigned so that the warning for a bad research entry can name the
        // depot. Keys that are missing from the tag leave the field defaults unchanged.
        deserialize(depotContents,registryAccess);
    }

    public static DepotData fromStorage(UUID depotUUID, Level level) {
        DepotSavedData depotSavedData;
        // The server and the client each keep their own DepotSavedData. On the client the tag is
        // the copy received from the server.
        if(!level.isClientSide )
            depotSavedData = DepotSavedData.getServer();
        else
            depotSavedData = DepotSavedData.getClient();
        // For an unknown UUID an empty tag is registered and the saved data is marked dirty, so a
        // new depot starts with every slot empty and tier 1.
        CompoundTag depotTag = depotSavedData.getOrCreateDepotContents( depotUUID );
        return new DepotData(depotUUID, depotTag, level.registryAccess());
    }

    public int getSlots() {
        return getItems().size();
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The stack object is stored first and then trimmed in place. For example, 300 of an item
        // with max 64 at tier 2 is cut to 128.
        getItems().set(slot, stack);
        int maxStackSize = getMaxStackSize(stack);
        if (stack.getCount() > maxStackSize) {
            stack.setCount(maxStackSize);
        }
        // setChanged and slotChanged notify listeners of the container. Neither one persists
        // anything.
        setChanged();
        slotChanged(slot);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // For example, an item with max 64 at stackLimitTier 3 gives 192, and an item with max 16
        // at tier 1 gives 16.
        return stack.getMaxStackSize() * stackLimitTier;
    }

    @Override
    public CompoundTag serialize(HolderLookup.Provider provider) {
        // Starts from the item tag so that the tier, flag and research keys sit at the same level
        // as "Items" and "Size". deserialize reads these same keys.
        CompoundTag tag = serializeThis(provider);
        tag.putInt("speedTier", speedTier);
        tag.putInt("stackLimitTier", stackLimitTier);
        tag.putBoolean("manual_uploading", manualUploadingUnlocked);
        ListTag researchList = new ListTag();
        for (ResourceLocation rl : researchedNodes) {
            researchList.add(StringTag.valueOf(rl.toString()));
        }
        tag.put("research", researchList);
        return tag;
    }

    public CompoundTag serializeThis(HolderLookup.Provider provider) {
        ListTag nbtTagList = new ListTag();
        NonNullList<ItemStack> items = getItems();
        int totalItemSlots = items.size();
        // Only non-empty slots are written, and each records its index under "Slot" so that gaps
        // survive a round trip.
        for (int i = 0; i < totalItemSlots; i++) {
            if (!getItem(i).isEmpty()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.putInt("Slot", i);
                // itemTag already holds "Slot" and is used as the encoding prefix, so the item
                // fields are added beside it in a single compound.
                Tag saveStack = DepotDatabase.saveWithLargeStackCodec(getItem(i), provider, itemTag);
                nbtTagList.add(saveStack);
            }
        }
        CompoundTag nbt = new CompoundTag();
        nbt.put("Items", nbtTagList);
        nbt.putInt("Size", totalItemSlots);
        return nbt;
    }

    @Override
    public void deserialize(CompoundTag tag, HolderLookup.Provider provider) {
        if (tag.contains("speedTier")) {
            speedTier = tag.getInt("speedTier");
        }
        if (tag.contains("stackLimitTier")) {
            stackLimitTier = tag.getInt("stackLimitTier");
        }
        if (tag.contains("manual_uploading")) {
            manualUploadingUnlocked = tag.getBoolean("manual_uploading");
        }

        // The item contents are read from the same top-level tag that serialize produced.
        deserializeContents(provider,tag);
        // Clearing first makes the in-memory set match the tag exactly, including when a reload
        // drops nodes.
        researchedNodes.clear();
        if (tag.contains("research", Tag.TAG_LIST)) {
            ListTag researchList = tag.getList("research", Tag.TAG_STRING);
            for (int i = 0; i < researchList.size(); i++) {
                String s = researchList.getString(i);
                try {
                    ResourceLocation rl = ResourceLocation.parse(s);
                    researchedNodes.add(rl);
                } catch (Exception ex) {
                    DimensionalDepot.LOGGER.warn("Skipping invalid research entry '{}' while deserializing depot {}", s, this.uuid, ex);
                }
            }
        }
    }

    public void deserializeContents(HolderLookup.Provider provider, CompoundTag nbt) {
        final var tagList = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < tagList.size(); ++i) {
            final var itemTags = tagList.getCompound(i);
            final var slot = itemTags.getInt("Slot");
            // Entries whose index falls outside 0 to 80 are ignored. Entries that the codec
            // rejects are logged by DepotDatabase.parse and skipped.
            if (slot >= 0 && slot < this.getItems().size()) {
                // setItem also trims each loaded stack to the current tier limit, so the tiers
                // must be read before the items.
                DepotDatabase.parse(provider, itemTags).ifPresent(stack -> setItem(slot, stack));
            }
        }
    }


    /**
     * Returns the first slot holding this stack's item type and components and its count, or (-1,
     * -1) when there is none.
     */
    public Map.Entry<Integer,Integer> getSlotForItem( ItemStack stack )
    {
        for( int i = 0 ; i < this.getSlots() ; i++ )
        {
            ItemStack stackInSlot = this.getItem(i);
            if( !stackInSlot.isEmpty() && stacksMatch(stackInSlot, stack) )
            {
                return Map.entry(i,stackInSlot.getCount());
            }
        }
        return Map.entry(-1,-1);
    }


    /**
     * Only the two tiers are reset. The contents, the research and the manual-upload flag are
     * kept.
     */
    public void resetUpgrades() {
        this.stackLimitTier = 1;
        this.speedTier = 0;
        DimensionalDepot.LOGGER.info("{} reset upgrades", uuid);
        // Writes through the server saved data, which merges these keys into the stored tag.
        DepotSavedData.getServer().setDepotContents(uuid,serialize(registryAccess));
    }

    public int getSpeedTier() {
        return speedTier;
    }

    public int getStackTier() {
        return stackLimitTier;
    }



    /**
     * Moves at most one item, taken from the first upload slot whose item can be placed. Slots
     * already holding the same item type and components are tried before any empty slot. If such
     * slots exist but none accepts the item, no empty slot is used and the next upload slot is tried.
     */
    public boolean upload( DefaultContainer uploadSlots )
    {
        // Upload slots are scanned in order, and each non-empty one is tested by simulating
        // removal of a single item.
        for( int uploadIndex = 0; uploadIndex < uploadSlots.getItems().size(); uploadIndex++ )
        {
            if( !uploadSlots.getItem(uploadIndex).isEmpty() )
            {
                // A simulated extraction, so nothing leaves the upload container unless the insert
                // check below succeeds.
                ItemStack stackToUpload = ContainerUtils.extractItem(uploadSlots, uploadIndex, 1, true);

                if( !stackToUpload.isEmpty() )
                {
                    List<Integer> targetSlots = new ArrayList<>();
                    for( int cloudIndex = 0; cloudIndex < getSlots(); cloudIndex++ )
                    {
                        ItemStack cloudStack = getItem(cloudIndex);
                        if( !cloudStack.isEmpty() && stacksMatch(cloudStack, stackToUpload) )
                        {
                            targetSlots.add(cloudIndex);
                        }
                    }
                    if( !targetSlots.isEmpty() )
                    {
                        boolean inserted = false;
                        for( int cloudIndex : targetSlots )
                        {
                            // The insert is simulated first. The real extraction and insertion
                            // happen only when the single item fits. For example, a slot at 128 of
                            // 128 is passed over.
                            ItemStack remainderFromUpload = insertItemUsingDepotMaxStackSize(this, cloudIndex, stackToUpload, true);
                            if( remainderFromUpload.isEmpty() )
                            {
                                insertItemUsingDepotMaxStackSize(this, cloudIndex, ContainerUtils.extractItem(uploadSlots, uploadIndex, 1, false), false);
                                inserted = true;
                                break;
                            }
                        }
                        if( inserted )
                        {
                            // Re-sorting after each accepted item keeps the fullest stacks in the
                            // lowest slots.
                            sortStacks();
                            return true;
                        }
                    }
                    else
                    {
                        // Reached only when the depot holds no matching stack. The first empty
                        // slot receives the item.
                        for( int cloudIndex = 0; cloudIndex < getSlots(); cloudIndex++ )
                        {
                            ItemStack cloudStack = getItem(cloudIndex);
                            if( cloudStack.isEmpty() )
                            {
                                ItemStack remainderFromUpload = insertItemUsingDepotMaxStackSize(this, cloudIndex, stackToUpload, true);
                                if( remainderFromUpload.isEmpty() )
                                {
                                    insertItemUsingDepotMaxStackSize(this, cloudIndex, ContainerUtils.extractItem(uploadSlots, uploadIndex, 1, false), false);
                                    sortStacks();
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean stacksMatch(ItemStack stackA, ItemStack stackB) {
        // A null or empty stack on either side never matches.
        if (stackA == null || stackB == null || stackA.isEmpty() || stackB.isEmpty()) return false;
        return ItemStack.isSameItemSameComponents(stackA, stackB);
    }

    /**
     * Returns what could not be placed. For example, a slot holding 100 of an item with max 64 at
     * tier 2 has room for 128 − 100 = 28, so inserting 40 grows it by 28 and returns a copy
     * holding 12. With simulate set, the same result is computed and nothing changes.
     */
    public static ItemStack insertItemUsingDepotMaxStackSize( DepotData container, int slot, ItemStack stack, boolean simulate )
    {
        if( stack.isEmpty() )
        {
            return ItemStack.EMPTY;
        }
        else if( slot < 0 || slot >= container.getContainerSize() )
        {
            return ItemStack.EMPTY;
        }
        else
        {
            ItemStack existing = container.getItem(slot);
            // The limit is computed from the incoming stack's max size, matching getMaxStackSize.
            int limit = stack.getMaxStackSize() * container.stackLimitTier;
            if( !existing.isEmpty() )
            {
                if( !ItemStack.isSameItemSameComponents(stack, existing) )
                {
                    // A different item, or the same item with different components, cannot share
                    // the slot, so the whole stack is returned.
                    return stack;
                }

                limit -= existing.getCount();
            }

            if( limit <= 0 )
            {
                return stack;
            }
            else
            {
                boolean reachedLimit = stack.getCount() > limit;
                if( !simulate )
                {
                    if( existing.isEmpty() )
                    {
                        // Into an empty slot a stack that fits is stored as the same object, and
                        // one that is too large is stored as a copy cut to the limit.
                        container.setItem(slot, reachedLimit ? stack.copyWithCount(limit) : stack);
                    }
                    else
                    {
                        existing.grow(reachedLimit ? limit : stack.getCount());
                    }
                    container.setChanged();
                }
                return reachedLimit ? stack.copyWithCount(stack.getCount() - limit) : ItemStack.EMPTY;
            }
        }
    }


    private void sortStacks()
    {
        // Orders non-empty stacks by descending count and moves empty slots to the end. For
        // example, counts 5, 0, 64, 12 become 64, 12, 5, 0.
        getItems().sort((first,second) -> {
            if (first.isEmpty() && second.isEmpty()) return 0;
            if (first.isEmpty()) return 1;
            if (second.isEmpty()) return -1;
            return Integer.compare(second.getCount(),first.getCount());
        });
    }

    public boolean hasResearch(ResourceLocation nodeId) {
        return nodeId != null && researchedNodes.contains(nodeId);
    }

    public void addResearch(ResourceLocation nodeId) {
        if (nodeId == null) return;
        // A node that is already present returns before any log entry or save.
        if (!researchedNodes.add(nodeId)) return;
        DimensionalDepot.LOGGER.info("Depot {} adding research {}", this.uuid, nodeId);
        try {
            // A failure to persist is logged. The node stays in the in-memory set either way.
            DepotSavedData.getServer().setDepotContents(this.uuid, this.serialize(registryAccess));
        } catch (Exception ex) {
            DimensionalDepot.LOGGER.error("Failed to persist depot {} after adding research {}", uuid, nodeId, ex);
        }
    }

    // Halves the timer per tier up to tier 5 (floor of 5), then drops by one per extra tier (floor of 1)
    public int getMaxCountdownTimer() {
        if (speedTier <= 5) {
            // Worked values: tiers 0 and 1 give 80, tier 2 gives 40, tier 3 gives 20, tier 4 gives
            // 10 and tier 5 gives 5.
            return Math.max(5, 80 >> (Math.max(1, speedTier) - 1));
        } else {
            // Tier 6 gives 4, tier 9 gives 1, and any higher tier stays at 1.
            return Math.max(1, 5 - (speedTier - 5));
        }
    }
}
