// Stand-in for Minecraft's PoseStack: a stack of 4x4 matrices that GuiGraphics applies to what it draws.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f()));
    }

    public void pushPose() {
        stack.push(new Pose(new Matrix4f(last().pose())));
    }

    public void popPose() {
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        last().pose().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        last().pose().scale(x, y, z);
    }

    public void rotateAround(Quaternionf rotation, float x, float y, float z) {
        last().pose().rotateAround(rotation, x, y, z);
    }

    public Pose last() {
        return stack.peek();
    }

    /**
     * Only a position matrix here; Minecraft's Pose also keeps a normal matrix.
     */
    public record Pose(Matrix4f pose) {
    }
}
