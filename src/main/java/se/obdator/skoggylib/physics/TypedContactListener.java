/*
 * Filters Box2D contacts down to those between a body whose user data is a T and one whose user
 * data is an E, in either fixture order. beginContact passes the pair to onCollision in (T, E)
 * order and stores its result. preSolve then applies that stored result to each matching contact,
 * so returning false lets the bodies pass through each other.
 */
package se.obdator.skoggylib.physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public abstract class TypedContactListener<T, E> implements ContactListener {

    private Class<T> type1;
    private Class<E> type2;
    /**
     * The flag is kept per listener, not per contact: preSolve on any matching contact uses the
     * result of the latest matching beginContact.
     */
    boolean enabled;

    public TypedContactListener(Class<T> type1, Class<E> type2){
        this.type1 = type1;
        this.type2 = type2;
    }

    private boolean matchesTypes(Contact contact){
        return (match(type1, contact.getFixtureA()) &&
                match(type2, contact.getFixtureB()))
                    ||
               (match(type1, contact.getFixtureB()) &&
                match(type2, contact.getFixtureA()));
    }

    @Override
    public void beginContact(Contact contact) {
        if (matchesTypes(contact)) {
            enabled = true;
            // When both orders match, as with T and E of one type, fixture A is passed first.
            if (match(type1, contact.getFixtureA()) && match(type2, contact.getFixtureB())) {
                enabled = onCollision((T) getUserData(contact.getFixtureA()),
                                      (E) getUserData(contact.getFixtureB()));
            } else if (match(type1, contact.getFixtureB()) && match(type2, contact.getFixtureA())) {
                enabled = onCollision((T) getUserData(contact.getFixtureB()),
                                       (E) getUserData(contact.getFixtureA()));
            }
        }
    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        if (matchesTypes(contact)){
            // Box2D re-enables contacts every step, so the choice is reapplied on each preSolve.
            contact.setEnabled(enabled);
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    private boolean match(Class type, Fixture fixture){
        // Bodies with null user data never match; isInstance also matches subclasses.
        return fixture.getBody().getUserData() != null &&
               type.isInstance(fixture.getBody().getUserData());
    }

    private Object getUserData(Fixture fixture){
        return fixture.getBody().getUserData();
    }

    /**
     * Implement type specific collision events here
     */
    public abstract boolean onCollision(T object1, E object2);
}
