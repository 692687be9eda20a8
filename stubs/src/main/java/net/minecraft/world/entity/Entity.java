// Stand-in for Minecraft's Entity: something in a level with an id, a UUID, a position and NeoForge data.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.EntityCapability;

import org.jetbrains.annotations.Nullable;

public abstract class Entity implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    // NeoForge: data mods keep on the entity, saved with it.
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // NeoForge attachments: made with the type's default on first use.
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachmentType = type.get();
        return (T) attachments.computeIfAbsent(attachmentType, t -> attachmentType.defaultValueSupplier.get());
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    @Nullable
    public final <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
    }

    @Override
    public boolean acceptsSuccess() {
        // Always true in this stub; Minecraft's Entity checks the sendCommandFeedback game rule.
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public void setPos(double x, double y, double z) {
        // Only stores the point in this stub; Minecraft's Entity also moves its bounding box and
        // its block and chunk position.
        this.position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }
}
