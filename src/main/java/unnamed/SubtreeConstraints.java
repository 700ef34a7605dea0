/*
 * Converts between a tagged sequence and two arrays of rt0 entries: the permitted ones under tag 0
 * and the excluded ones under tag 1. getInstance walks the outer sequence and hands each tagged
 * inner sequence to parseSubtrees, which builds one rt0 per element. toASN1Primitive writes the
 * arrays back under the same tags and skips any array that is null. Parsing rejects unknown tags
 * and element sizes above three.
 */
package unnamed;

import java.util.Enumeration;

public final class SubtreeConstraints extends d0
{
    public rt0[] excludedSubtrees;
    public rt0[] permittedSubtrees;

    public SubtreeConstraints()
    {
    }

    /**
     * Returns an array the same length as the sequence. A null element leaves a null slot, and an
     * element that is already an rt0 is reused as is. Any other element is read as a sequence
     * whose first item goes through pt0.f into the entry's a field.
     */
    public static rt0[] parseSubtrees(n0 subtreeSequence)
    {
        rt0[] subtrees = new rt0[subtreeSequence.size()];

        for (int i = 0; i != subtrees.length; i++)
        {
            u element = subtreeSequence.s(i);
            rt0 subtree = null;
            if (element != null)
            {
                if (element instanceof rt0)
                {
                    subtree = (rt0) element;
                }
                else
                {
                    n0 instance = n0.r(element);
                    subtree = new rt0();
                    subtree.a = pt0.f(instance.s(0));
                    // One item carries no tagged values. Two items carry one value, stored in c
                    // under tag 0 or in d under tag 1. Three items need tag 0 and then tag 1,
                    // matching the 'minimum' and 'maximum' messages.
                    switch (instance.size())
                    {
                        case 1:
                            break;
                        case 2:
                        {
                            p integerType = b0.d;
                            r0 taggedObject = r0.s(instance.s(1));
                            int type = taggedObject.d;
                            if (type == 0)
                            {
                                x70.n(taggedObject);
                                k0 primitive = taggedObject.p(false, integerType);
                                integerType.a(primitive);
                                subtree.c = (b0) primitive;
                            }
                            else
                            {
                                if (type != 1)
                                {
                                    TaximeterHubAdapter.throwIllegalArgument(taggedObject.d, "Bad tag number: ");
                                    return null;
                                }

                                x70.n(taggedObject);
                                k0 primitive = taggedObject.p(false, integerType);
                                integerType.a(primitive);
                                subtree.d = (b0) primitive;
                            }
                            break;
                        }
                        case 3:
                        {
                            p integerType = b0.d;
                            r0 taggedObject = r0.s(instance.s(1));
                            // With three items the order is strict: the first tagged item must be
                            // 0, although the two-item case accepts a lone 1.
                            if (taggedObject.d != 0)
                            {
                                TaximeterHubAdapter.throwIllegalArgument(taggedObject.d, "Bad tag number for 'minimum': ");
                                return null;
                            }

                            x70.n(taggedObject);
                            k0 minimum = taggedObject.p(false, integerType);
                            integerType.a(minimum);
                            subtree.c = (b0) minimum;
                            taggedObject = r0.s(instance.s(2));
                            if (taggedObject.d != 1)
                            {
                                TaximeterHubAdapter.throwIllegalArgument(taggedObject.d, "Bad tag number for 'maximum': ");
                                return null;
                            }

                            x70.n(taggedObject);
                            k0 maximum = taggedObject.p(false, integerType);
                            integerType.a(maximum);
                            subtree.d = (b0) maximum;
                            break;
                        }
                        default:
                            // Sequences of four or more items end here.
                            Report.fail(BaseEquality.appendSize(instance, new StringBuilder("Bad sequence size: ")));
                            return null;
                    }
                }
            }

            subtrees[i] = subtree;
        }

        return subtrees;
    }

    /**
     * Tags may come in either order. A field stays null when its tag is absent, and a repeated tag
     * replaces the array read earlier.
     */
    public static SubtreeConstraints getInstance(n0 instance)
    {
        instance = n0.r(instance);
        SubtreeConstraints subtreeConstraints = new SubtreeConstraints();
        Enumeration subtrees = instance.t();

        while (subtrees.hasMoreElements())
        {
            r0 taggedObject = r0.s(subtrees.nextElement());
            int type = taggedObject.d;
            p sequenceType = n0.c;
            if (type != 0)
            {
                if (type == 1)
                {
                    x70.n(taggedObject);
                    k0 primitive = taggedObject.p(false, sequenceType);
                    sequenceType.a(primitive);
                    subtreeConstraints.excludedSubtrees = parseSubtrees((n0) primitive);
                }
                else
                {
                    TaximeterHubAdapter.throwIllegalArgument(taggedObject.d, "Unknown tag encountered: ");
                    return null;
                }
            }
            else
            {
                x70.n(taggedObject);
                k0 primitive = taggedObject.p(false, sequenceType);
                sequenceType.a(primitive);
                subtreeConstraints.permittedSubtrees = parseSubtrees((n0) primitive);
            }
        }

        return subtreeConstraints;
    }

    @Override
    public final k0 toASN1Primitive()
    {
        // Permitted is always written before excluded, whatever the input order was. With both
        // arrays null the result is an empty sequence, which getInstance reads back as both fields
        // null.
        v vector = new v(2);
        rt0[] perm = this.permittedSubtrees;
        if (perm != null)
        {
            vector.f(new z40(false, 0, new w40(perm)));
        }

        perm = this.excludedSubtrees;
        if (perm != null)
        {
            vector.f(new z40(false, 1, new w40(perm)));
        }

        w40 sequence = new w40(vector, 0);
        sequence.d = -1;
        return sequence;
    }
}
