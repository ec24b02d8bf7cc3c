/*
 * Builds a level's physics entities from the play screen's tiled map in a single constructor pass.
 * Named object layers map to entity kinds: static and staticStop become reflecting and destroying
 * surfaces built from rectangle or polygon shapes, while aliens, barrels, boxes, breakables and
 * ships spawn at the centres of their rectangles. The player layer supplies the start point. The
 * map uses 100 pixels per Box2D meter; spawn points stay in pixels, but shapes and the player
 * position are converted to meters. Each named layer must exist in the map.
 */
package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.fenrofen.friendlyaliens.Entities.Alien;
import com.fenrofen.friendlyaliens.Entities.Barrel;
import com.fenrofen.friendlyaliens.Entities.Breakable;
import com.fenrofen.friendlyaliens.Entities.Container;
import com.fenrofen.friendlyaliens.Entities.DestroySurface;
import com.fenrofen.friendlyaliens.Entities.ReflectSurface;
import com.fenrofen.friendlyaliens.Entities.Ship;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

public class B2WorldCreator {

    public B2WorldCreator(PlayScreen playScreen) {

        //Create Static Reflective Bodies
        for (MapObject object : playScreen.getMap().getLayers().get("static").getObjects()) {
            // Objects that are neither rectangles nor polygons get an empty polygon shape.
            Shape shape;

            // Both helpers return shapes whose vertices sit at the object's map position in
            // meters, not around the origin.
            if (object instanceof RectangleMapObject)              shape = getRectangle((RectangleMapObject) object);
            else if (object instanceof PolygonMapObject)           shape = getPolygon((PolygonMapObject) object);
            else                                                   shape = new PolygonShape();

            playScreen.addEntity(new ReflectSurface(playScreen.getGame(), playScreen.getWorld(), shape));

            // The surface constructor must be done with the shape, because it is freed right
            // after; Box2D shapes hold native memory.
            if(shape != null) shape.dispose();
        }

        //Create Static Destroy Bodies
        for (MapObject object : playScreen.getMap().getLayers().get("staticStop").getObjects()) {
            Shape shape;
            if (object instanceof RectangleMapObject)           shape = getRectangle((RectangleMapObject) object);
            else if (object instanceof PolygonMapObject)        shape = getPolygon((PolygonMapObject) object);
            else                                                shape = new PolygonShape();
            playScreen.addEntity(new DestroySurface(playScreen.getGame(), playScreen.getWorld(), shape));
            if(shape != null) shape.dispose();
        }

        // Create Aliens
        for (MapObject object : playScreen.getMap().getLayers().get("aliens").getObjects()) {

            // A non-rectangle object in this layer still spawns an alien, at (0, 0).
            float x = 0, y = 0;

            if(object instanceof RectangleMapObject) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // The spawn point is the rectangle centre in pixels; x 200, y 100 with size 40 by
                // 60 gives (220, 130).
                x = rect.x + rect.width / 2; y = rect.y + rect.height / 2;
            }

            Vector2 tempPos = new Vector2(x,y);
            playScreen.addEntity(new Alien (playScreen.getGame(), tempPos, playScreen.getWorld()));
        }

        // Create Barrels
        for (MapObject object : playScreen.getMap().getLayers().get("barrels").getObjects()) {
            // Objects that are not rectangles are skipped here, unlike in the alien and ship
            // layers.
            if(object instanceof RectangleMapObject) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                float x = rect.x + rect.width / 2; float y = rect.y + rect.height / 2;

                Vector2 tempPos = new Vector2(x,y);
                playScreen.addEntity(new Barrel (playScreen.getGame(), tempPos, playScreen.getWorld()));
            }

        }

        // Create Boxes
        for (MapObject object : playScreen.getMap().getLayers().get("boxes").getObjects()) {
            if(object instanceof RectangleMapObject) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                float x = rect.x + rect.width / 2; float y = rect.y + rect.height / 2;

                Vector2 tempPos = new Vector2(x,y);
                playScreen.addEntity(new Container (playScreen.getGame(), tempPos, playScreen.getWorld()));
            }

        }

        // Create Breakables
        for (MapObject object : playScreen.getMap().getLayers().get("breakables").getObjects()) {
            if(object instanceof RectangleMapObject) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                float x = rect.x + rect.width / 2; float y = rect.y + rect.height / 2;

                Vector2 tempPos = new Vector2(x,y);
                // Breakables also receive the rectangle's full size in pixels.
                Vector2 tempSize = new Vector2(rect.width, rect.height);
                playScreen.addEntity(new Breakable(playScreen.getGame(), tempPos, playScreen.getWorld(), tempSize));
            }

        }

        // Create Ships
        for (MapObject object : playScreen.getMap().getLayers().get("ships").getObjects()) {

            // As with aliens, a ship without a rectangle spawns at (0, 0).
            float x = 0, y = 0;

            if(object instanceof RectangleMapObject) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                x = rect.x + rect.width / 2; y = rect.y + rect.height / 2;
            }

            Vector2 tempPos = new Vector2(x,y);
            playScreen.addEntity(new Ship(playScreen.getGame(), tempPos, playScreen.getWorld()));
        }

        // Get Player Start Location
        for (MapObject object : playScreen.getMap().getLayers().get("player").getObjects()) {

            float x = 0, y = 0;

            if(object instanceof RectangleMapObject) {
                Rectangle rect = ((RectangleMapObject) object).getRectangle();
                // The player position is in meters, so the rectangle above gives (2.2, 1.3).
                x = rect.x/100f + rect.width/100f / 2; y = rect.y/100f + rect.height/100f / 2;
            }

            // This runs once per object, so with several objects the last one sets the start
            // point; with none, it is never set.
            playScreen.setPlayerPos(new Vector2(x,y));
        }
    }

    private PolygonShape getPolygon(PolygonMapObject polygonObject) {
        PolygonShape polygon = new PolygonShape();
        // Transformed vertices already include the object's position, rotation and scale, in
        // pixels.
        float[] vertices = polygonObject.getPolygon().getTransformedVertices();
        float[] worldVertices = new float[vertices.length];
        // Every coordinate, x and y alike, is divided by 100 to get meters.
        for (int i = 0; i < vertices.length; ++i) worldVertices[i] = vertices[i] / 100f;
        polygon.set(worldVertices);
        return polygon;
    }

    private ChainShape getPolyline(PolylineMapObject polylineObject) {
        float[] vertices = polylineObject.getPolyline().getTransformedVertices();
        // The flat x, y array is paired into points, so the point count is half its length.
        Vector2[] worldVertices = new Vector2[vertices.length / 2];

        for (int i = 0; i < vertices.length / 2; ++i) {
            worldVertices[i] = new Vector2();
            worldVertices[i].x = vertices[i * 2]     / 100f;
            worldVertices[i].y = vertices[i * 2 + 1] / 100f;
        }
        ChainShape chain = new ChainShape();
        // createChain makes an open chain through the points, with no closing edge.
        chain.createChain(worldVertices);
        return chain;
    }

    private PolygonShape getRectangle(RectangleMapObject rectangleObject) {
        Rectangle rectangle = rectangleObject.getRectangle();
        PolygonShape polygon = new PolygonShape();

        // The vector named size holds the box centre in meters, not its size; for the 200, 100, 40
        // by 60 rectangle it is (2.2, 1.3).
        Vector2 size = new Vector2((rectangle.x + rectangle.width * 0.5f) / 100f, (rectangle.y + rectangle.height * 0.5f ) / 100f);
        // setAsBox takes half extents, here 0.2 by 0.3 m, placed around that centre with no
        // rotation.
        polygon.setAsBox(rectangle.width * 0.5f / 100f, rectangle.height * 0.5f / 100f, size, 0.0f);
        return polygon;
    }

    private CircleShape getCircle(CircleMapObject circleObject) {
        Circle circle = circleObject.getCircle();

        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(circle.radius / 100f);
        // The circle's centre becomes the shape's local offset, in meters.
        circleShape.setPosition(new Vector2(circle.x / 100f, circle.y / 100f));
        return circleShape;
    }
}
