/*
 * Looks up every sprite region the game draws from one texture atlas and hands the regions out
 * through getters. The atlas must already be loaded in the given AssetManager, because get does
 * not load it. Single regions are kept as fields. Aliens, dead aliens, ships and meteors are kept
 * in lists, and the 0-based position in each list is the id that the indexed getters take. All
 * lookups happen once in the constructor, and the getters only read afterwards.
 */
package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class SpriteManager {

    // Fields
    private TextureAtlas textureAtlas;
    /**
     * player and gun hold the male regions, and female and femaleGun the female ones.
     */
    private TextureRegion player, gun, female, femaleGun, bullet, point, crossHair, metalBarrel, metalBox, explosion;
    private ArrayList<TextureRegion>aliens, deadAliens, ships, meteors;

    // Constructors
    public SpriteManager(AssetManager manager) {

        // findRegion returns null for a name that is not in the atlas, and the matching field then
        // holds null.
        textureAtlas = manager.get("sprites/alienGame.pack", TextureAtlas.class);

        // Objects
        player = textureAtlas.findRegion("playerMale");
        gun = textureAtlas.findRegion("gunMale");
        female = textureAtlas.findRegion("playerFemale");
        femaleGun = textureAtlas.findRegion("gunFemale");
        bullet = textureAtlas.findRegion("bullet");
        point = textureAtlas.findRegion("point");
        crossHair = textureAtlas.findRegion("crosshair");
        metalBarrel = textureAtlas.findRegion("metalBarrel");
        metalBox = textureAtlas.findRegion("metalBox");
        explosion = textureAtlas.findRegion("explosion");

        // Id 0 maps to "alien1", so getAlien(2) returns "alien3". Dead aliens are added in the
        // same order, so the same id pairs a live alien with its dead sprite.
        aliens = new ArrayList<TextureRegion>();
        aliens.add(textureAtlas.findRegion("alien1"));
        aliens.add(textureAtlas.findRegion("alien2"));
        aliens.add(textureAtlas.findRegion("alien3"));
        aliens.add(textureAtlas.findRegion("alien4"));
        aliens.add(textureAtlas.findRegion("alien5"));

        deadAliens = new ArrayList<TextureRegion>();
        deadAliens.add(textureAtlas.findRegion("deadAlien1"));
        deadAliens.add(textureAtlas.findRegion("deadAlien2"));
        deadAliens.add(textureAtlas.findRegion("deadAlien3"));
        deadAliens.add(textureAtlas.findRegion("deadAlien4"));
        deadAliens.add(textureAtlas.findRegion("deadAlien5"));

        // Ships follow the same mapping, with id 0 for "ship1" up to id 4 for "ship5".
        ships = new ArrayList<TextureRegion>();
        ships.add(textureAtlas.findRegion("ship1"));
        ships.add(textureAtlas.findRegion("ship2"));
        ships.add(textureAtlas.findRegion("ship3"));
        ships.add(textureAtlas.findRegion("ship4"));
        ships.add(textureAtlas.findRegion("ship5"));

        meteors = new ArrayList<TextureRegion>();
        // Ordered brown then grey, each big, medium, small with two variants. getMeteor takes an
        // index into this list from 0 to 11.
        meteors.add(textureAtlas.findRegion("meteorBrownBig1"));
        meteors.add(textureAtlas.findRegion("meteorBrownBig2"));
        meteors.add(textureAtlas.findRegion("meteorBrownMed1"));
        meteors.add(textureAtlas.findRegion("meteorBrownMed2"));
        meteors.add(textureAtlas.findRegion("meteorBrownSmall1"));
        meteors.add(textureAtlas.findRegion("meteorBrownSmall2"));
        // Grey entries start at index 6, so getMeteor(7) returns "meteorGreyBig2".
        meteors.add(textureAtlas.findRegion("meteorGreyBig1"));
        meteors.add(textureAtlas.findRegion("meteorGreyBig2"));
        meteors.add(textureAtlas.findRegion("meteorGreyMed1"));
        meteors.add(textureAtlas.findRegion("meteorGreyMed2"));
        meteors.add(textureAtlas.findRegion("meteorGreySmall1"));
        meteors.add(textureAtlas.findRegion("meteorGreySmall2"));

    }

    public TextureAtlas getTextureAtlas() {
        return textureAtlas;
    }

    public TextureRegion getGun() {
        return gun;
    }

    public TextureRegion getPlayer() {
        return player;
    }

    public TextureRegion getFemaleGun() {
        return femaleGun;
    }

    public TextureRegion getFemale() {
        return female;
    }

    public TextureRegion getBullet() {
        return bullet;
    }

    public TextureRegion getPoint() {
        return point;
    }

    public TextureRegion getCrossHair() {
        return crossHair;
    }

    public TextureRegion getMetalBarrel() {
        return metalBarrel;
    }

    public TextureRegion getMetalBox() {
        return metalBox;
    }

    public TextureRegion getExplosion() {
        return explosion;
    }

    /**
     * An id outside 0 to 4 throws IndexOutOfBoundsException from ArrayList.get.
     */
    public TextureRegion getAlien(int alienId) {
        return aliens.get(alienId);
    }

    /**
     * This getter and the other list getters return the internal list itself, so a caller that
     * changes the list also changes what the indexed getters return.
     */
    public ArrayList<TextureRegion> getAliens() {
        return aliens;
    }

    public TextureRegion getDeadAlien(int alienId) {
        return deadAliens.get(alienId);
    }

    public ArrayList<TextureRegion> getDeadAliens() {
        return deadAliens;
    }

    public TextureRegion getShip(int shipId) {
        return ships.get(shipId);
    }

    public ArrayList<TextureRegion> getShips() {
        return ships;
    }

    /**
     * Valid ids are 0 to 11; any other value throws from ArrayList.get.
     */
    public TextureRegion getMeteor(int meteorId) {
        return meteors.get(meteorId);
    }

    public ArrayList<TextureRegion> getMeteors() {
        return meteors;
    }
}
