/*
 * Mutable description of one research entry, filled after construction by the add methods and
 * setGuiPosition and read back through getters. Only the id, name key and description key are
 * fixed at construction. Costs, rewards and prerequisites keep insertion order and accept
 * duplicates.
 */
package leaf.satisfactory.dimensionaldepot.common.research;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * One research node: its costs, the rewards it applies, the nodes it needs first and its place in
 * the research screen.
 */
public class ResearchNode {
    private final ResourceLocation id;
    private final String nameKey;
    private final String descriptionKey;
    private final List<Cost> costs = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    /**
     * Prerequisites are held as ids rather than node references.
     */
    private final List<ResourceLocation> prerequisites = new ArrayList<>();
    /**
     * Screen coordinates stay 0, 0 until setGuiPosition is called.
     */
    private int guiX;
    private int guiY;

    public ResearchNode(ResourceLocation id, String nameKey, String descriptionKey) {
        this.id = id;
        this.nameKey = nameKey;
        this.descriptionKey = descriptionKey;
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * Returns the list itself, so callers that change it change the node.
     */
    public List<Cost> getCosts() {
        return costs;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public List<ResourceLocation> getPrerequisites() {
        return prerequisites;
    }

    public int getGuiX() {
        return guiX;
    }

    public int getGuiY() {
        return guiY;
    }

    public void addCost(Cost cost) {
        costs.add(cost);
    }

    public void addReward(Reward reward) {
        rewards.add(reward);
    }

    public void addPrerequisite(ResourceLocation prerequisite) {
        prerequisites.add(prerequisite);
    }

    public void setGuiPosition(int x, int y) {
        this.guiX = x;
        this.guiY = y;
    }
}
