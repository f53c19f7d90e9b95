/*
 * Tracks modifier-local consumers and providers for an Owner and schedules an invalidation on it.
 * collectConsumers is a static depth-first walk with an explicit stack that gathers, into a set,
 * the nodes reading a given key. scheduleInvalidate sets a flag and queues a ScheduledAction on
 * the owner's scheduledActions only when the flag was clear.
 */
package app.modifier;

import action.ScheduledAction;

import check.Checks;

import collection.ObjectVector;

import java.util.HashSet;

import layout.DelegatingNode;
import layout.ModifierLocalNode;
import layout.NodeCoordinator;
import layout.NodeUtils;

import nodes.LayoutNode;

import platform.Owner;

public final class ModifierLocalManager {
    public final Owner owner;
    public final ObjectVector consumers;
    public final ObjectVector providers;
    public final ObjectVector pending;
    public final ObjectVector visited;
    /**
     * Set by scheduleInvalidate; while it is true, later scheduling calls do nothing.
     */
    public boolean invalidated;

    public ModifierLocalManager(Owner owner) {
        this.owner = owner;
        this.consumers = new ObjectVector(new ModifierLocalNode[16]);
        this.providers = new ObjectVector(new FunctionHolder[16]);
        this.pending = new ObjectVector(new NodeCoordinator[16]);
        this.visited = new ObjectVector(new FunctionHolder[16]);
    }

    // Collects the nodes below the given node that read the key from a provider,
    // without descending past nodes that provide the key themselves.
    public static void collectConsumers(LayoutNode node,
            final FunctionHolder key,
            HashSet result) {
        // The walk starts from the head, which must be attached; otherwise Checks.fail reports it
        // and the throw ends the call.
        node = node.head;
        if (!node.isAttached) {
            Checks.fail("visitSubtreeIf called on an unattached node");
            throw null;
        }

        final ObjectVector branches = new ObjectVector(new LayoutNode[16]);
        final LayoutNode sibling = node.sibling;

        // Without a sibling, the head is handed to NodeUtils.push; otherwise its sibling is added
        // as the first stack entry.
        if (sibling == null) {
            NodeUtils.push(branches, node);
        } else {
            branches.add(sibling);
        }
        outer:
        while (true) {
            if (branches.isNotEmpty() ^ true)
                return;

            // Taking the last entry each time makes the walk depth first.
            final LayoutNode panels = (LayoutNode) branches.removeAt(branches.size - 1);
            if ((panels.aggregateChildKindSet & 32) != 0) {
                for (LayoutNode current = panels; current != null; current = current.sibling) {
                    if ((current.kindSet & 32) != 0) {
                        ObjectVector buttons = null;
                        LayoutNode mid = current;

                        while (mid != null) {
                            final boolean match =
                                    (mid instanceof LocalConsumer);
                            if (match) {
                                LocalConsumer consumer = (LocalConsumer) mid;

                                if (consumer instanceof ModifierLocalNode) {
                                    ModifierLocalNode localNode = (ModifierLocalNode) consumer;
                                    // A node is collected only when its element is a LocalProvider
                                    // and its readLocals contains the key; the HashSet keeps each
                                    // node once.
                                    if (localNode.element instanceof LocalProvider
                                            && localNode.readLocals.contains(key))
                                        result.add(consumer);
                                }
                                // When a node's own map holds the key, continue outer abandons
                                // this entry. Its remaining siblings and the push below are
                                // skipped, so nothing is reached through it.
                                if (consumer.localMap().contains(key))
                                    continue outer;

                            } else if ((mid.kindSet & 32) != 0 &&
                                    (mid instanceof DelegatingNode)) {
                                // This branches the same way as read does: one matching child
                                // continues directly, while several are pushed onto buttons and
                                // popped one at a time.
                                LayoutNode mini = ((DelegatingNode) mid).child;
                                int width = 0;
                                for (; mini != null; mini = mini.sibling) {
                                    if ((mini.kindSet & 32) != 0) {
                                        ++width;
                                        if (width == 1)
                                            mid = mini;

                                        else {
                                            if (buttons == null)
                                                buttons = new ObjectVector(new LayoutNode[16]);
                                            if (mid != null) {
                                                buttons.add(mid);
                                                mid = null;
                                            }

                                            buttons.add(mini);
                                        }
                                    }
                                }
                                if (width == 1)
                                    continue;
                            }
                            mid = NodeUtils.pop(buttons);
                        }
                    }
                }
            }
            // Once the chain is scanned without meeting a node that provides the key, panels is
            // handed to NodeUtils.push so the walk continues from it.
            NodeUtils.push(branches, panels);
        }
    }

    public final void scheduleInvalidate() {
        if (!invalidated) {
            invalidated = true;
            // The action pairs the value 10 with this manager.
            final ScheduledAction act = new ScheduledAction(10, this);
            final ObjectVector actions = owner.scheduledActions;

            // An equal action that is already queued is not added twice.
            if (actions.contains(act) ^ true)
                actions.add(act);
        }
    }
}
