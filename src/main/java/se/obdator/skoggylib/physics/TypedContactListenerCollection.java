/*
 * Passes each Box2D contact callback to every registered TypedContactListener, in the order they
 * were added. With none registered, the callbacks do nothing.
 */
package se.obdator.skoggylib.physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;
import java.util.List;

public class TypedContactListenerCollection implements ContactListener {
    /**
     * Each listener does its own type check, so several listeners can react to the same contact.
     * Adding a listener from inside a callback would change the list during iteration and throw
     * ConcurrentModificationException.
     */
    List<TypedContactListener> listeners = new ArrayList<TypedContactListener>();

    public TypedContactListenerCollection(){

    }

    public void addListener(TypedContactListener listener){
        listeners.add(listener);
    }

    @Override
    public void beginContact(Contact contact) {
        for (TypedContactListener l : listeners){
            l.beginContact(contact);
        }
    }

    @Override
    public void endContact(Contact contact) {
        for (TypedContactListener l : listeners){
            l.endContact(contact);
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        for (TypedContactListener l : listeners){
            l.preSolve(contact, oldManifold);
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
        for (TypedContactListener l : listeners){
            l.postSolve(contact, impulse);
        }
    }
}
