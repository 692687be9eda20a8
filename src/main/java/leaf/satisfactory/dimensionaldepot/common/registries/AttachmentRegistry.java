/*
 * Declares the mod's data attachment types in a deferred register under the dimensionaldepot
 * namespace, and the register must be added to the mod event bus before the supplier below can
 * resolve.
 */
package leaf.satisfactory.dimensionaldepot.common.registries;

import java.util.function.Supplier;

import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotItemHandler;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentRegistry {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "dimensionaldepot");

    /**
     * Being serializable saves the handler with its holder, and copyOnDeath carries it over to the
     * respawned player.
     */
    public static final Supplier<AttachmentType<DimensionalDepotItemHandler>> DEPOT_HANDLER =
            ATTACHMENT_TYPES.register("depot_handler", () -> AttachmentType.serializable(DimensionalDepotItemHandler::new).copyOnDeath().build());

}
