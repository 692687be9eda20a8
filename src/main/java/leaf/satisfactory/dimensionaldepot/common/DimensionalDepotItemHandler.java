/*
 * Stores a player's depot: 81 slots whose capacity is an item's normal max stack size times
 * stackLimitTier, plus a five-slot upload queue, a countdown timer and a speed tier. Each upload
 * call takes one item from the queue and puts it into a slot already holding the same item and
 * components or, if none does, into the first empty slot. It then re-sorts the slots by count with
 * empties last. Saving and loading use a codec that allows counts up to 384, and write the queue,
 * timer and tiers beside the slot list.
 */
package leaf.satisfactory.dimensionaldepot.common;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.DataComponentUtil;
import net.neoforged.neoforge.items.ItemStackHandler;

public class DimensionalDepotItemHandler extends ItemStackHandler {
    protected final ItemStackHandler uploadSlots;
    /**
     * Ticks left before the next upload; the first upload waits 240 ticks, and later ones wait
     * getMaxCountdownTimer.
     */
    public int timer = 240;
    public int speedTier = 0;
    /**
     * Multiplier on each item's max stack size; 1 means normal stacks.
     */
    public int stackLimitTier = 1;
    /**
     * Same shape as the standard stack codec, but the count may be 1 to 384; air is rejected, a
     * missing count reads as 1, and missing components read as an empty patch.
     */
    public static final Codec<ItemStack> LARGER_STACK_CODEC = Codec.lazyInitialized(() ->
            RecordCodecBuilder.create(
                    stackInstance -> stackInstance.group(
                                    ItemStack.ITEM_NON_AIR_CODEC.fieldOf("id").forGetter(ItemStack::getItemHolder),
                                    ExtraCodecs.intRange(1, 384).fieldOf("count").orElse(1).forGetter(ItemStack::getCount),
                                    DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch)
                            )
                            .apply(stackInstance, (holder, count, components) -> new ItemStack(holder, count, components))
            )
    );

    public DimensionalDepotItemHandler() {
        super();
        // Replaces the storage set up by super() with 81 empty slots.
        this.stacks = NonNullList.withSize(81, ItemStack.EMPTY);
        this.uploadSlots = new ItemStackHandler(5);
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public int getSlotLimit(int slot) {
        // ItemStackHandler.insertItem limits by getStackLimit, which is overridden below without
        // consulting this value, so 999 does not cap inserts here.
        return 999;
    }

    /**
     * Gets the stack limit of a particular stack. Do not use the slot parameter in your implementation of this function.
     * @param slot The slot you're getting the limit of.
     * @param stack The ItemStack you're getting the limit of. Passed in case you need to vary the limit based on item type.
     * @return The stack limit for {@code slot}.
     */
    @Override
    protected int getStackLimit(int slot, ItemStack stack) {
        // Example: a 64-size item at tier 3 fits 192 per slot, and a 16-size item fits 48.
        return stack.getMaxStackSize() * this.stackLimitTier;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return super.isItemValid(slot, stack);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        // Slot list and size come first, then the queue, timer and tiers under their own keys so
        // deserializeNBT can read each back.
        CompoundTag tag = this.serializeThis(provider);

        tag.put("upload", uploadSlots.serializeNBT(provider));
        tag.putInt("timer", timer);
        tag.putInt("speedTier", speedTier);
        tag.putInt("stackLimitTier", stackLimitTier);

        return tag;
    }

    public CompoundTag serializeThis(HolderLookup.Provider provider) {
        ListTag nbtTagList = new ListTag();
        // Empty slots are skipped; the stored Slot index lets loading put each stack back in
        // place.
        for (int i = 0; i < stacks.size(); i++)
        {
            if (!stacks.get(i).isEmpty())
            {
                CompoundTag itemTag = new CompoundTag();
                itemTag.putInt("Slot", i);
                Tag saveStack = saveWithLargeStackCodec(stacks.get(i), provider, itemTag);
                nbtTagList.add(saveStack);
            }
        }
        CompoundTag nbt = new CompoundTag();
        nbt.put("Items", nbtTagList);
        nbt.putInt("Size", stacks.size());
        return nbt;
    }

    public static Tag saveWithLargeStackCodec(ItemStack itemStack, HolderLookup.Provider registryAccess, Tag outputTag) {
        // The codec cannot encode an empty stack; serializeThis never reaches this because it
        // skips empty slots.
        if (itemStack.isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        return DataComponentUtil.wrapEncodingExceptions(itemStack, LARGER_STACK_CODEC, registryAccess, outputTag);
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Slots are restored first; each extra key is read only if present, so a save without it
        // keeps the current value, such as timer 240 on a fresh handler.
        this.deserializeThis(provider, tag);

        if(tag.contains("upload")) {
            uploadSlots.deserializeNBT(provider, tag.getCompound("upload"));
        }

        if(tag.contains("timer")) {
            timer = tag.getInt("timer");
        }

        if(tag.contains("speedTier")) {
            speedTier = tag.getInt("speedTier");
        }

        if(tag.contains("stackLimitTier")) {
            stackLimitTier = tag.getInt("stackLimitTier");
        }
    }

    public void deserializeThis(HolderLookup.Provider provider, CompoundTag nbt) {
        // setSize replaces every slot with an empty one before saved items are placed.
        this.setSize(nbt.contains("Size", Tag.TAG_INT) ? nbt.getInt("Size") : stacks.size());
        // A missing or wrongly typed Items entry gives an empty list, leaving every slot empty.
        ListTag tagList = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < tagList.size(); i++)
        {
            CompoundTag itemTags = tagList.getCompound(i);
            int slot = itemTags.getInt("Slot");

            // Entries whose Slot falls outside the resized list are dropped.
            if (slot >= 0 && slot < stacks.size())
            {
                parse(provider, itemTags).ifPresent(stack -> stacks.set(slot, stack));
            }
        }
        onLoad();
    }

    /**
     * Decodes with registry-aware ops so item ids and components resolve; errors are logged and
     * give an empty Optional unless a partial result exists, in which case the slot stays empty.
     */
    public static Optional<ItemStack> parse(HolderLookup.Provider lookupProvider, Tag tag) {
        return LARGER_STACK_CODEC
                .parse(lookupProvider.createSerializationContext(NbtOps.INSTANCE), tag)
                .resultOrPartial(error -> DimensionalDepot.LOGGER.error("Tried to load invalid item: '{}'", error));
    }

    public int getMaxCountdownTimer() {
        // Tiers 0 to 5 halve an 80-tick base, because subtraction binds before the shift: tiers 0
        // and 1 give 80, tier 3 gives 80 >> 2 = 20, and tier 5 gives 5.
        if(speedTier <= 5) {
            return Math.max(5, 80 >> Math.max(1, speedTier) - 1);
        } else {
            // Above tier 5 each tier takes one more tick off: tier 6 gives 4, tier 9 gives 1, and
            // higher tiers stay at 1.
            return Math.max(1, 5 - (speedTier - 5));
        }
    }

    public boolean upload() {
        // Queue slots are tried in order, and the method returns after the first item is moved, so
        // each call moves at most one item.
        for(int uploadIndex = 0; uploadIndex < uploadSlots.getSlots(); uploadIndex++) {
            if(!uploadSlots.getStackInSlot(uploadIndex).isEmpty()) {
                // A simulated extract yields a one-item copy without removing it; the real extract
                // happens only once a target slot is known to take it.
                ItemStack stackToUpload = uploadSlots.extractItem(uploadIndex, 1, true);
                if(!stackToUpload.isEmpty()) {
                    List<Integer> matchingIndices = new ArrayList<>();
                    for(int cloudIndex = 0; cloudIndex < getSlots(); cloudIndex++) {
                        ItemStack cloudStack = stacks.get(cloudIndex);
                        if(!cloudStack.isEmpty() && stacksMatch(cloudStack, stackToUpload)) {
                            matchingIndices.add(cloudIndex);
                        }
                    }

                    // If any slot already holds this item type with the same components, empty slots
                    // are not tried for this item.
                    if(!matchingIndices.isEmpty()) {
                        boolean inserted = false;
                        for(int cloudIndex : matchingIndices) {
                            // Simulating first keeps the item in the queue if this slot is at its
                            // limit, for example 64 of a 64-size item at tier 1.
                            ItemStack remainderFromUpload = insertItem(cloudIndex, stackToUpload, true);
                            if(remainderFromUpload.isEmpty()) {
                                insertItem(cloudIndex, uploadSlots.extractItem(uploadIndex, 1, false), false);
                                inserted = true;
                                break;
                            }
                        }

                        // When every matching slot is full, the item stays queued and the next
                        // queue slot is tried.
                        if(inserted) {
                            // Sorting moves stacks between indices, so a slot index seen before an
                            // upload may point elsewhere afterwards.
                            this.sortStacks();
                            return true;
                        }
                    } else {
                        for(int cloudIndex = 0; cloudIndex < getSlots(); cloudIndex++) {
                            ItemStack cloudStack = stacks.get(cloudIndex);
                            if(cloudStack.isEmpty()) {
                                ItemStack remainderFromUpload = insertItem(cloudIndex, stackToUpload, true);
                                if (remainderFromUpload.isEmpty()) {
                                    insertItem(cloudIndex, uploadSlots.extractItem(uploadIndex, 1, false), false);
                                    this.sortStacks();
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

    /**
     * Sorts stacks by quantity, lowest to highest.
     */
    private void sortStacks() {
        // Empty stacks compare greater than any filled one, so they end up last; filled stacks
        // order by count, and equal counts keep their order. Example: [empty, 5, 2] becomes [2, 5,
        // empty].
        stacks.sort((left, right) -> {
            if(left.isEmpty()) {
                if(right.isEmpty()) return 0;
                else return 1;
            } else if(right.isEmpty()) {
                return -1;
            } else {
                return Integer.compare(left.getCount(), right.getCount());
            }
        });
    }

    /**
     * Check if two stacks share the same item.
     * @param a The first stack to check.
     * @param b The second stack to check.
     * @return Returns {@code true} if both stacks are non-empty and have the same item type and components.
     */
    private boolean stacksMatch(ItemStack a, ItemStack b) {
        // Null or empty on either side is never a match.
        if(a != null && b != null && !a.isEmpty() && !b.isEmpty()) {
            // Compares item type and components, as insertItem does; counts are ignored.
            if(!ItemStack.isSameItemSameComponents(a, b)) return false;
            return true;
        }
        return false;
    }

    public void addStackToUploadQueue(ItemStack itemStack) {
        for(int i = 0; i < uploadSlots.getSlots(); i++) {
            // The whole stack must fit in one queue slot; a stack that fits nowhere is not
            // inserted at all.
            if(uploadSlots.insertItem(i, itemStack, true).isEmpty()) {
                uploadSlots.insertItem(i, itemStack, false);
                return;
            }
        }
    }

    /**
     * Returns the first slot holding the stack's item and components and its count, or (-1, -1)
     * when none does.
     */
    public Map.Entry<Integer, Integer> getSlotForItem(ItemStack stack) {
        for(int i = 0; i < getSlots(); i++) {
            ItemStack stackInSlot = getStackInSlot(i);
            if(!stackInSlot.isEmpty() && stacksMatch(stackInSlot, stack)) return Map.entry(i, stackInSlot.getCount());
        }
        return Map.entry(-1, -1);
    }
}
