/*
 * Checks DeepCloner.cloneDeeply: a clone equals its source yet shares no nested list, and an
 * application class held inside a JDK list comes back as that very class.
 */
package de.hybris.bootstrap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class DeepClonerTest {

    @Test
    public void cloneCopiesNestedObjects() {
        final ArrayList<ArrayList<String>> original = new ArrayList<>();
        original.add(new ArrayList<>(Arrays.asList("a", "b")));

        final ArrayList<ArrayList<String>> clone = new DeepCloner<ArrayList<ArrayList<String>>>().cloneDeeply(original);

        assertEquals(original, clone);
        // Equal contents but a different inner list show the copy reaches below the outer list.
        assertNotSame(original.get(0), clone.get(0));
    }

    static class Item implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    @Test
    public void cloneOfAJdkListResolvesTheApplicationClassesItHolds() {
        final ArrayList<Item> clone = new DeepCloner<ArrayList<Item>>().cloneDeeply(new ArrayList<>(Collections.singletonList(new Item())));

        // Class objects compare by identity, so an Item of the same name loaded by another class
        // loader would fail this assertion.
        assertEquals(Item.class, clone.get(0).getClass());
    }
}
