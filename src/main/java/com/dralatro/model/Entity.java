/*
 * Abstract base that gives subclasses a public integer id and type.
 */
package com.dralatro.model;

public abstract class Entity {
    public int id;
    public int type;
}
