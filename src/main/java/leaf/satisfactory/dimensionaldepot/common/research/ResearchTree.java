/*
 * Holds research nodes by id and builds the default research tree. The root node unlocks the
 * depot, and manual uploading, the stack branch and the upload branch each hang off it. Each later
 * stack or upload tier needs only the tier before it. Nodes carry costs, rewards and a GUI
 * position: stack tiers sit in the column at x 250, the root and manual uploading at x 400, and
 * upload tiers at x 550.
 */
package leaf.satisfactory.dimensionaldepot.common.research;

import java.util.HashMap;
import java.util.Map;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;

import net.minecraft.resources.ResourceLocation;

public class ResearchTree {
    /**
     * Keyed by each node's own id, so adding a second node with the same id replaces the first.
     */
    private final Map<ResourceLocation, ResearchNode> nodes = new HashMap<>();

    public ResearchNode getNode(ResourceLocation id) {
        // Returns null for an id that was never added.
        return nodes.get(id);
    }

    public Map<ResourceLocation, ResearchNode> getNodes() {
        // Returns the live map itself, so changes made through it change the tree.
        return nodes;
    }

    public void addNode(ResearchNode node) {
        nodes.put(node.getId(), node);
    }

    /**
     * Builds a new tree on every call; the upgrade packet handler calls this for each request, so
     * the nodes added here are what the server checks against.
     */
    public static ResearchTree generateDefaultTree() {
        ResearchTree tree = new ResearchTree();

        // Root node
        ResourceLocation rootId = DimensionalDepot.rl("research/dd_unlock");
        ResourceLocation manualUploader = DimensionalDepot.rl("research/manual_uploading");

        // Stack tiers
        ResourceLocation stackT2 = DimensionalDepot.rl("research/dd_stack_t2");
        ResourceLocation stackT3 = DimensionalDepot.rl("research/dd_stack_t3");
        ResourceLocation stackT4 = DimensionalDepot.rl("research/dd_stack_t4");
        ResourceLocation stackT5 = DimensionalDepot.rl("research/dd_stack_t5");

        // Upload tiers
        ResourceLocation uploadT2 = DimensionalDepot.rl("research/dd_upload_t2");
        ResourceLocation uploadT3 = DimensionalDepot.rl("research/dd_upload_t3");
        ResourceLocation uploadT4 = DimensionalDepot.rl("research/dd_upload_t4");
        ResourceLocation uploadT5 = DimensionalDepot.rl("research/dd_upload_t5");

        // Root creation
        ResearchNode root = new ResearchNode(rootId, "dimensionaldepot.research.mercer.name", "dimensionaldepot.research.mercer.desc");
        // Cost: 1 mercer sphere
        ResourceLocation mercerSphereItemRL = DimensionalDepot.rl("mercer_sphere");
        // With no prerequisites, this is the only node whose prerequisite check passes before
        // anything has been researched.
        root.addCost(new Cost(mercerSphereItemRL, 1));
        // Reward: set stack tier 1 and speed tier 1
        root.addReward(new SetStackTierReward(1));
        // Tiers start at 1 here; the later nodes set tiers 2 to 5 by assignment.
        root.addReward(new SetUploadTierReward(1));
        root.setGuiPosition(400, 40);
        tree.addNode(root);

        ResearchNode manualUploadingNode = new ResearchNode(manualUploader, "dimensionaldepot.research.manual_uploading", "dimensionaldepot.research.manual_uploading.desc");
        manualUploadingNode.addPrerequisite(rootId);

        // Costs
        manualUploadingNode.addCost(new Cost(mercerSphereItemRL, 3));
        // withDefaultNamespace puts nether_star in the vanilla minecraft namespace, unlike the
        // mod-namespaced Mercer sphere id.
        manualUploadingNode.addCost(new Cost(ResourceLocation.withDefaultNamespace("nether_star"), 1));

        // Reward: manual uploading
        manualUploadingNode.addReward(new ManualUploadingReward());

        // Place it directly below the root.
        manualUploadingNode.setGuiPosition(400, 150);

        tree.addNode(manualUploadingNode);

        // Stack tier 2 (depends on root). Costs: 3 mercer spheres.
        ResearchNode s2 = new ResearchNode(stackT2, "dimensionaldepot.research.stack.t2", "dimensionaldepot.research.stack.t2.desc");
        s2.addPrerequisite(rootId);
        // Stack costs rise 3, 7, 13, 23 across tiers 2 to 5, so going from the root to tier 5
        // costs 46 Mercer spheres in all.
        s2.addCost(new Cost(mercerSphereItemRL, 3));
        s2.addReward(new SetStackTierReward(2));
        // GUI rows: the root at y 40, the first tier below it at 150, then steps of 80 to 230, 310
        // and 390.
        s2.setGuiPosition(250, 150);
        tree.addNode(s2);

        // Stack tier 3 -> depends on stackT2. Costs: 7 mercer spheres.
        ResearchNode s3 = new ResearchNode(stackT3, "dimensionaldepot.research.stack.t3", "dimensionaldepot.research.stack.t3.desc");
        s3.addPrerequisite(stackT2);
        s3.addCost(new Cost(mercerSphereItemRL, 7));
        s3.addReward(new SetStackTierReward(3));
        s3.setGuiPosition(250, 230);
        tree.addNode(s3);

        // Stack tier 4 -> depends on stackT3. Costs: 13 mercer spheres.
        ResearchNode s4 = new ResearchNode(stackT4, "dimensionaldepot.research.stack.t4", "dimensionaldepot.research.stack.t4.desc");
        s4.addPrerequisite(stackT3);
        s4.addCost(new Cost(mercerSphereItemRL, 13));
        s4.addReward(new SetStackTierReward(4));
        s4.setGuiPosition(250, 310);
        tree.addNode(s4);

        // Stack tier 5 -> depends on stackT4. Costs: 23 mercer spheres.
        ResearchNode s5 = new ResearchNode(stackT5, "dimensionaldepot.research.stack.t5", "dimensionaldepot.research.stack.t5.desc");
        s5.addPrerequisite(stackT4);
        s5.addCost(new Cost(mercerSphereItemRL, 23));
        s5.addReward(new SetStackTierReward(5));
        s5.setGuiPosition(250, 390);
        tree.addNode(s5);

        // Upload research nodes (on the right) prefixed with "dd_upload_".

        // Upload tier 2 -> depends on root. Costs: 3 mercer spheres.
        ResearchNode u2 = new ResearchNode(uploadT2, "dimensionaldepot.research.upload.t2", "dimensionaldepot.research.upload.t2.desc");
        u2.addPrerequisite(rootId);
        // Upload tiers mirror the stack tiers, with the same costs and the same chain where each
        // needs the previous tier, placed at x 550.
        u2.addCost(new Cost(mercerSphereItemRL, 3));
        u2.addReward(new SetUploadTierReward(2));
        u2.setGuiPosition(550, 150);
        tree.addNode(u2);

        // Upload tier 3 -> depends on uploadT2. Costs: 7 mercer spheres.
        ResearchNode u3 = new ResearchNode(uploadT3, "dimensionaldepot.research.upload.t3", "dimensionaldepot.research.upload.t3.desc");
        u3.addPrerequisite(uploadT2);
        u3.addCost(new Cost(mercerSphereItemRL, 7));
        u3.addReward(new SetUploadTierReward(3));
        u3.setGuiPosition(550, 230);
        tree.addNode(u3);

        // Upload tier 4 -> depends on uploadT3. Costs: 13 mercer spheres.
        ResearchNode u4 = new ResearchNode(uploadT4, "dimensionaldepot.research.upload.t4", "dimensionaldepot.research.upload.t4.desc");
        u4.addPrerequisite(uploadT3);
        u4.addCost(new Cost(mercerSphereItemRL, 13));
        u4.addReward(new SetUploadTierReward(4));
        u4.setGuiPosition(550, 310);
        tree.addNode(u4);

        // Upload tier 5 -> depends on uploadT4. Costs: 23 mercer spheres.
        ResearchNode u5 = new ResearchNode(uploadT5, "dimensionaldepot.research.upload.t5", "dimensionaldepot.research.upload.t5.desc");
        u5.addPrerequisite(uploadT4);
        u5.addCost(new Cost(mercerSphereItemRL, 23));
        u5.addReward(new SetUploadTierReward(5));
        u5.setGuiPosition(550, 390);
        tree.addNode(u5);

        return tree;
    }
}
