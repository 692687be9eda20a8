/*
 * Registers one Kuma key mapping that opens the research screen; it defaults to the X key and is
 * limited to the world conflict context.
 */
package leaf.satisfactory.dimensionaldepot.client;

import leaf.satisfactory.dimensionaldepot.client.research.ResearchScreen;

import net.blay09.mods.kuma.api.InputBinding;
import net.blay09.mods.kuma.api.KeyConflictContext;
import net.blay09.mods.kuma.api.Kuma;
import net.blay09.mods.kuma.api.ManagedKeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

public class Keybindings {
	/**
	 * Null until initialize runs.
	 */
	public static ManagedKeyMapping SHOW_RESEARCH_SCREEN;

	public static void initialize() {
		SHOW_RESEARCH_SCREEN = Kuma.createKeyMapping(ResourceLocation.fromNamespaceAndPath("dimensionaldepot", "show_research_screen"))
				.withDefault(InputBinding.key(GLFW.GLFW_KEY_X))
				.withContext(KeyConflictContext.WORLD)
				.handleWorldInput((event) -> {
					Minecraft.getInstance().setScreen(new ResearchScreen());
					// Reports the input to Kuma as handled.
					return true;
				})
				.build();
	}
}
