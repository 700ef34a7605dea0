/*
 * A dependency run that fixes one position of a ConstraintWidget from its child widgets.
 * addDependencies makes the run's start node wait on one edge of each counted child, and registers
 * the widget's own start and end nodes as dependents of that start node. resolve then takes the
 * smallest or largest child edge value plus the margin. applyResult copies the result to x or y.
 * The side field chooses the axis and the edge in all three steps.
 */
package unnamed;

public final class ChainRun extends WidgetRun {

    public ChainRun(final LayoutNode layoutWidget) {
        super(layoutWidget);
    }

    @Override
    public void addDependencies() {
        if (widget instanceof ConstraintWidget) {
            start.delegated = true;
            DependencyNode last;
            ConstraintWidget constraintWidget = (ConstraintWidget) ((LayoutNode) widget);
            // Side 0 uses the children's horizontal starts, 1 their horizontal ends, 2 their
            // vertical starts and 3 their vertical ends; the start node is tagged with type 4 to 7
            // in the same order.
            int orientation = constraintWidget.side;
            boolean done = constraintWidget.includeGone;
            int i = 0;
            switch (orientation) {
                case 0:
                    start.type = 4;
                    while (i < constraintWidget.widgetCount) {
                        LayoutNode layoutWidget = constraintWidget.widgets[i];
                        // Children with visibility 8 are skipped unless includeGone is set. Each
                        // counted child edge is linked both ways: it lists start as a dependent,
                        // and start lists it as a target.
                        if (done || layoutWidget.visibility != 8) {
                            last = layoutWidget.horizontalRun.start;
                            last.dependents.add(start);
                            start.targets.add(last);
                        }
                        i++;
                    }
                    // The widget's own horizontal start and end are linked as dependents of this
                    // run's start node.
                    addTarget(widget.horizontalRun.start);
                    addTarget(widget.horizontalRun.end);
                    break;
                case 1:
                    start.type = 5;
                    while (i < constraintWidget.widgetCount) {
                        LayoutNode layoutWidget = constraintWidget.widgets[i];
                        if (done || layoutWidget.visibility != 8) {
                            last = layoutWidget.horizontalRun.end;
                            last.dependents.add(start);
                            start.targets.add(last);
                        }
                        i++;
                    }
                    addTarget(widget.horizontalRun.start);
                    addTarget(widget.horizontalRun.end);
                    break;
                case 2:
                    start.type = 6;
                    while (i < constraintWidget.widgetCount) {
                        LayoutNode layoutWidget = constraintWidget.widgets[i];
                        if (done || layoutWidget.visibility != 8) {
                            last = layoutWidget.verticalRun.start;
                            last.dependents.add(start);
                            start.targets.add(last);
                        }
                        i++;
                    }
                    addTarget(widget.verticalRun.start);
                    addTarget(widget.verticalRun.end);
                    break;
                case 3:
                    start.type = 7;
                    while (i < constraintWidget.widgetCount) {
                        LayoutNode layoutWidget = constraintWidget.widgets[i];
                        if (done || layoutWidget.visibility != 8) {
                            last = layoutWidget.verticalRun.end;
                            last.dependents.add(start);
                            start.targets.add(last);
                        }
                        i++;
                    }
                    addTarget(widget.verticalRun.start);
                    addTarget(widget.verticalRun.end);
                    break;
            }
        }
    }

    /**
     * Links in both directions: first becomes a dependent of start, and start becomes one of
     * first's targets.
     */
    public void addTarget(final DependencyNode first) {
        start.dependents.add(first);
        first.targets.add(start);
    }

    @Override
    public void reset() {
        runGroup = null;
        start.clear();
    }

    @Override
    public boolean isSolved() {
        return false;
    }

    @Override
    public void applyResult() {
        if (widget instanceof ConstraintWidget) {
            int orientation = ((ConstraintWidget) ((LayoutNode) widget)).side;
            DependencyNode end;
            // Sides 0 and 1 are horizontal, so the resolved value goes to x; sides 2 and 3 write
            // y.
            if (orientation == 0 || orientation == 1) {
                end = start;
                widget.x = end.value;
            } else {
                end = start;
                widget.y = end.value;
            }
        }
    }

    @Override
    public void resolve(final LayoutSystem system) {
        // Unlike addDependencies and applyResult, this method does no instanceof check, so the
        // widget must be a ConstraintWidget.
        final ConstraintWidget constraintWidget = (ConstraintWidget) widget;
        final int orientation = constraintWidget.side;
        final DependencyNode start = this.start;

        // min starts at -1 as a not-yet-set marker and max starts at 0. For example, target values
        // 10, 30 and 20 give min 10 and max 30.
        int min = -1;
        int max = 0;
        for (Object dependencyNode : start.targets) {
            final int n = ((DependencyNode) dependencyNode).value;
            if (min == -1 || n < min)
                min = n;
            if (max < n)
                max = n;
        }
        // Sides 0 and 2 take the smallest edge and sides 1 and 3 the largest. With margin 5, the
        // example above resolves to 15 or 35. With no targets, sides 0 and 2 resolve to margin - 1
        // and sides 1 and 3 to margin.
        if (orientation != 0 && orientation != 2)
            start.resolve(max + constraintWidget.margin);
        else
            start.resolve(min + constraintWidget.margin);
    }
}
