/*
 * Base type that every entity class here extends. It holds the game reference, the pixel-space pos
 * and vel, the size, an optional texture and particle effect, a type tag and up to two Box2D
 * bodies. Subclasses build their bodies and override draw, update and collision. compareTo orders
 * entities by pos.y, and removeBodies and dispose release the physics and particle resources.
 */
package com.fenrofen.friendlyaliens.Entities;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

/**
 * Parent class for all entities
 */
public class Entity implements Comparable<Entity> {

    public GameProject game;

    protected Vector2 pos;
    protected Vector2 vel;

    public TextureRegion texture;

    public float width, height;

    /**
     * Subclasses that declare their own remove or body fields hide these, so code that reads the
     * fields directly sees the base copies.
     */
    public boolean remove;

    public int hashcode;

    public ParticleEffect pe;

    public Enums.EntityType type;

    /**
     * sensor is optional; removeBodies skips whichever of the two is null.
     */
    public Body body, sensor;

    public Entity(GameProject game){
        this.game = game;

        // Fresh vectors keep pos and vel non-null even before a subclass sets them.
        pos = new Vector2();
        vel = new Vector2();
    }

    public void defineBody(){}

    public void draw(SpriteBatch sb){}

    public void update(float dt){}

    public int compareTo(Entity e){

        // Larger pos.y sorts first. With this at y 10 and e at y 5 the result is -1, so this comes
        // before e; equal values, or NaN, give 0.
        float y1 = e.pos.y, y2 = pos.y;

        return y1 < y2 ? -1 : y1 > y2 ? 1 : 0;

    }

    public void collision(Entity e, boolean begin){
        System.out.println("test");
    }
    public void interact(Entity e){}

    public void removeBodies(World box2D){
        // Box2D does not allow destroying bodies during a world step or a contact callback, so
        // call this outside both.
        if(sensor != null) box2D.destroyBody(sensor);
        if(body != null) box2D.destroyBody(body);
    }

    /**
     * Releases the particle effect and the textures it loaded.
     */
    public void dispose(){
        if(pe != null) pe.dispose();
    }

    public boolean isRemove(){
        return remove;
    }

    public Body getBody(){
        return body;
    }

    public Vector2 getPos(){
        return pos;
    }

    public Vector2 getVel(){
        return vel;
    }

    public float getWidth(){
        return width;
    }

    public float getHeight(){
        return height;
    }

    public Vector2 getPosition(){
        // Requires a created body; getX and getY below read the same world-unit position.
        return body.getPosition();
    }

    public float getX(){
        return body.getPosition().x;
    }

    public float getY(){
        return body.getPosition().y;
    }
}
