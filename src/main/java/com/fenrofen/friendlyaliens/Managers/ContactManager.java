package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.fenrofen.friendlyaliens.Entities.Entity;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

/**
 * Hands each new contact of the level's world to both entities involved.
 */
public class ContactManager implements ContactListener {

    public ContactManager(PlayScreen screen) {
    }

    @Override
    public void beginContact(Contact contact) {
        // Bodies whose user data is not an Entity are skipped by the check below.
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();

        // Both sides are told, each with the other as partner, so each entity applies its own rule
        // to the contact.
        if (a instanceof Entity && b instanceof Entity) {
            ((Entity) a).collision((Entity) b, true);
            ((Entity) b).collision((Entity) a, true);
        }
    }

    /**
     * Left empty: a second call per contact would count every bounce twice.
     */
    @Override
    public void endContact(Contact contact) {
    }

    /**
     * preSolve and postSolve are left empty, so Box2D resolves every contact normally.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
