// Stand-in for Minecraft's ClientLevel: the client's copy of the world (blocks and block entities are
// mirrored into it by the server level) and the entities the client knows.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ClientLevel() {
        super(Level.OVERWORLD, true);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }
}
