/*
 * Reads a modifier-local value by walking up from this node through ancestor coordinators to the
 * first consumer whose localMap contains the key. If none does, the key's own function supplies
 * the value. Within each coordinator, read follows the node chain through next and descends
 * delegating nodes, keeping extra branches on a stack. localMap supplies each node's own map,
 * which is empty unless overridden.
 */
package app.modifier;

import chain.NodeHolder;

import check.Checks;

import collection.ObjectVector;

import layout.DelegatingNode;
import layout.LayoutNodeWrapper;
import layout.LocalAwareNode;
import layout.NodeCoordinator;
import layout.NodeUtils;

import localmap.LocalMap;

import nodes.LayoutNode;

public interface LocalConsumer extends ModifierLocalReadScope, LocalAwareNode {
    @Override
    default Object read(FunctionHolder holder) {
        LayoutNode node = ((LayoutNode) this).head;
        final boolean attached = node.isAttached;
        // The node must be attached; otherwise Checks.error reports it, and the throw ends the
        // read before any traversal.
        if (attached ^ true) {
            Checks.error("ModifierLocal accessed from an unattached node");
            throw null;
        }
        if (!attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        node = node.next;
        NodeCoordinator coord = NodeUtils.findCoordinator(this);

        while (coord != null) {
            // When this coordinator's node lacks bit 32 in its aggregate kind set, its chain is
            // skipped without being scanned.
            if ((((LayoutNode) coord.nodeCoordinator.node).aggregateChildKindSet & 32) != 0) {
                for (; node != null; node = node.next) {
                    if ((node.kindSet & 32) != 0) {
                        ObjectVector branches = null;
                        LayoutNode mid = node;
                        while (mid != null) {
                            final boolean cond = mid instanceof LocalConsumer;

                            if (cond) {
                                final LocalConsumer consumer = (LocalConsumer) mid;
                                // The first consumer found whose map holds the key wins, so a
                                // nearer provider shadows farther ones.
                                if (consumer.localMap().contains(holder))
                                    return consumer.localMap().get(holder);

                            } else if ((mid.kindSet & 32) != 0 && (mid instanceof DelegatingNode)) {
                                LayoutNode child = ((DelegatingNode) mid).child;
                                // Children with bit 32 are counted. With one, it becomes mid
                                // directly. With two or more, mid and every later match go onto
                                // branches: children A, B and C leave branches holding A, B and C,
                                // with mid null.
                                int width = 0;
                                for (; child != null; child = child.sibling) {
                                    if ((child.kindSet & 32) != 0) {
                                        ++width;
                                        if (width == 1)
                                            mid = child;
                                        else {
                                            if (branches == null)
                                                branches = new ObjectVector(new LayoutNode[16]);

                                            if (mid != null) {
                                                branches.add(mid);
                                                mid = null;
                                            }
                                            branches.add(child);
                                        }
                                    }
                                }
                                if (width == 1)
                                    continue;
                            }
                            // A node that is neither a matching consumer nor a delegate with
                            // exactly one matching child ends this path, and the next candidate
                            // comes from branches via NodeUtils.pop.
                            mid = NodeUtils.pop(branches);
                        }
                    }
                }
            }

            // Scanning restarts at the parent coordinator's holder wrapper. When that holder is
            // null, node is set to null, so nothing is scanned for that coordinator.
            coord = coord.parent();
            if (coord != null) {
                final NodeHolder nodeHolder = coord.nodeCoordinator;
                if (nodeHolder != null) {
                    node = (LayoutNodeWrapper) nodeHolder.wrapper;
                    continue;
                }
            }
            node = null;
        }

        // No ancestor provided the key. The holder's function is invoked on every such miss, and
        // its result is not stored here.
        return holder.getFunction().invoke();
    }

    /**
     * By default a consumer provides nothing, so both read and collectConsumers pass through it
     * unless this is overridden.
     */
    default LocalMap localMap() {
        return NoLocal.instance;
    }
}
