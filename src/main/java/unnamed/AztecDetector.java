/*
 * Finds a square symbol built around a bullseye of concentric rings in a BitMatrix, reads the bits
 * around the bullseye, and returns the symbol resampled onto a square grid. detect estimates the
 * centre twice, each time with WhiteRectangleDetector or, if that throws, with findEdge walks. It
 * then walks outward ring by ring with findEdge, checking each ring with edgeScore. scaleCorners
 * expands the last accepted ring, and readBits samples each side to get the orientation and the
 * error-corrected layer and data-block counts. detect stores compact, layers, dataBlocks, rotation
 * and passes on the instance, and getDimension reads compact and layers, so its size is meaningful
 * once detect has set them.
 */
package unnamed;

public final class AztecDetector {
    public final BitMatrix image;
    public boolean compact;
    public int layers;
    public int dataBlocks;
    public int rotation;
    public int passes;

    /**
     * Expected 12-bit corner patterns, indexed by rotation; detect takes the first whose XOR with
     * the read pattern has at most two set bits.
     */
    public static final int[] rotationMasks = {0xEE0, 0x1DC, 0x83B, 0x707};

    public AztecDetector(BitMatrix bitMatrix) {
        this.image = bitMatrix;
    }

    /**
     * Scales a quadrilateral about the midpoints of its diagonals 0–2 and 1–3, so that each
     * diagonal grows by newSide/oldSide: each end sits at the midpoint plus or minus the diagonal
     * times newSide/(2*oldSide). Example: oldSide 7 and newSide 10 turn a diagonal from (0,0) to
     * (14,14) into (-3,-3) to (17,17).
     */
    public static ResultPoint[] scaleCorners(ResultPoint[] corners, int oldSide, int newSide) {
        float ratio = newSide / (oldSide * 2.0f);
        float x0 = corners[0].x;
        float x2 = corners[2].x;
        float y0 = corners[0].y;
        float y2 = corners[2].y;
        float centerX = (x0 + x2) / 2.0f;
        float centerY = (y0 + y2) / 2.0f;
        float deltaY = (y0 - y2) * ratio;
        float deltaX = (x0 - x2) * ratio;

        ResultPoint[] result = new ResultPoint[4];
        result[0] = new ResultPoint(centerX + deltaX, centerY + deltaY);
        result[2] = new ResultPoint(centerX - deltaX, centerY - deltaY);
        float x1 = corners[1].x;
        float x3 = corners[3].x;
        float y1 = corners[1].y;
        float y3 = corners[3].y;
        float centerX2 = (x1 + x3) / 2.0f;
        float centerY2 = (y1 + y3) / 2.0f;
        float deltaY2 = (y1 - y3) * ratio;
        float deltaX2 = (x1 - x3) * ratio;
        result[1] = new ResultPoint(centerX2 + deltaX2, centerY2 + deltaY2);
        result[3] = new ResultPoint(centerX2 - deltaX2, centerY2 - deltaY2);
        return result;
    }

    /**
     * isMirror swaps corners 0 and 2 to read the mirrored symbol. Throws NotFoundException when the rings
     * are not 5 or 7, a corner falls outside the image, no orientation matches, or parameter
     * correction fails.
     */
    public final AztecDetectorResult detect(boolean isMirror) throws NotFoundException {
        BitMatrix bitMatrix = this.image;
        ResultPoint pointA;
        ResultPoint pointB;
        ResultPoint pointC;
        ResultPoint pointD;
        try {
            // Only the mean of these corners is used below, so the order they come back in does
            // not matter here.
            ResultPoint[] corners = new WhiteRectangleDetector(bitMatrix).detect();
            pointA = corners[0];
            pointB = corners[1];
            pointC = corners[2];
            pointD = corners[3];
        } catch (NotFoundException unused) {
            // Fall back to walking outwards from the image centre
            int halfWidth = bitMatrix.width / 2;
            int halfHeight = bitMatrix.height / 2;
            // Each walk starts 7 pixels diagonally off the centre and moves further out in that
            // diagonal direction while pixels stay unset.
            pointA = findEdge(new GridPoint(halfWidth + 7, halfHeight - 7, 1), false, 1, -1).toResultPoint();
            pointB = findEdge(new GridPoint(halfWidth + 7, halfHeight + 7, 1), false, 1, 1).toResultPoint();
            pointC = findEdge(new GridPoint(halfWidth - 7, halfHeight + 7, 1), false, -1, 1).toResultPoint();
            pointD = findEdge(new GridPoint(halfWidth - 7, halfHeight - 7, 1), false, -1, -1).toResultPoint();
        }
        // The rounded mean of the four corners seeds a second, centred rectangle search.
        int roughCenterX = StatUtils.roundHalfAway((pointA.x + pointD.x + pointB.x + pointC.x) / 4.0f);
        int roughCenterY = StatUtils.roundHalfAway((pointA.y + pointD.y + pointB.y + pointC.y) / 4.0f);
        ResultPoint innerA;
        ResultPoint innerB;
        ResultPoint innerC;
        ResultPoint innerD;
        try {
            ResultPoint[] corners = new WhiteRectangleDetector(bitMatrix, 15, roughCenterX, roughCenterY).detect();
            innerA = corners[0];
            innerB = corners[1];
            innerC = corners[2];
            innerD = corners[3];
        } catch (NotFoundException unused) {
            innerA = findEdge(new GridPoint(roughCenterX + 7, roughCenterY - 7, 1), false, 1, -1).toResultPoint();
            innerB = findEdge(new GridPoint(roughCenterX + 7, roughCenterY + 7, 1), false, 1, 1).toResultPoint();
            innerC = findEdge(new GridPoint(roughCenterX - 7, roughCenterY + 7, 1), false, -1, 1).toResultPoint();
            innerD = findEdge(new GridPoint(roughCenterX - 7, roughCenterY - 7, 1), false, -1, -1).toResultPoint();
        }
        // Refined centre; the ring walk starts here with all four corners on the same pixel.
        int centerX = StatUtils.roundHalfAway((innerA.x + innerD.x + innerB.x + innerC.x) / 4.0f);
        int centerY = StatUtils.roundHalfAway((innerA.y + innerD.y + innerB.y + innerC.y) / 4.0f);
        GridPoint cornerA = new GridPoint(centerX, centerY, 1);
        // passes counts accepted rings: it starts at 1 and rises once per ring, and the loop stops
        // when it reaches 9.
        this.passes = 1;
        GridPoint cornerB = cornerA;
        GridPoint cornerC = cornerB;
        GridPoint cornerD = cornerC;
        boolean color = true;
        int lastDY;
        int lastDX;
        int lastAY;
        int lastAX;
        // At every break, lastA/lastD (taken at the top) and cornerB/cornerC (updated only at the
        // bottom) belong to the last accepted ring, even when cornerA and cornerD already hold a
        // rejected one.
        while (true) {
            lastDY = cornerD.y;
            lastDX = cornerD.x;
            lastAY = cornerA.y;
            lastAX = cornerA.x;
            if (this.passes >= 9) {
                break;
            }
            // Each walk finds the last pixel of the current color along its diagonal: A goes
            // up-right, B down-right, C down-left, D up-left.
            cornerA = findEdge(cornerA, color, 1, -1);
            int outAY = cornerA.y;
            int outAX = cornerA.x;
            GridPoint outB = findEdge(cornerB, color, 1, 1);
            GridPoint outC = findEdge(cornerC, color, -1, 1);
            cornerD = findEdge(cornerD, color, -1, -1);
            int outDY = cornerD.y;
            int outDX = cornerD.x;
            if (this.passes > 2) {
                // The new ring must grow in proportion to the number of passes
                int outerDX = outDX - outAX;
                int outerDY = outDY - outAY;
                float outerSize = (float) Math.sqrt(outerDY * outerDY + outerDX * outerDX) * this.passes;
                int innerDX = lastDX - lastAX;
                int innerDY = lastDY - lastAY;
                // Example: an A–D distance of 30 on the previous ring and 50 now, with passes 3,
                // gives 50*3/(30*5) = 1.0 and is accepted; any ratio outside 0.75–1.25 ends the
                // walk.
                double ratio = outerSize / ((float) Math.sqrt(innerDY * innerDY + innerDX * innerDX) * (this.passes + 2));
                if (ratio < 0.75 || ratio > 1.25) {
                    break;
                }
                // Each probe sits 3 pixels back toward the centre from its new corner, so the
                // sides between probes run just inside the ring just found.
                GridPoint probeA = new GridPoint(outAX - 3, outAY + 3, 1);
                GridPoint probeB = new GridPoint(outB.x - 3, outB.y - 3, 1);
                GridPoint probeC = new GridPoint(outC.x + 3, outC.y - 3, 1);
                GridPoint probeD = new GridPoint(outDX + 3, outDY + 3, 1);
                int edgeColor = edgeScore(probeD, probeA);
                // All four sides must be uniform (non-zero score) and of the same color, or the
                // walk stops.
                if (edgeColor == 0 || edgeScore(probeA, probeB) != edgeColor || edgeScore(probeB, probeC) != edgeColor || edgeScore(probeC, probeD) != edgeColor) {
                    break;
                }
            }
            // Rings alternate in color, so the next pass looks for the edge of the other color.
            color = !color;
            this.passes++;
            cornerC = outC;
            cornerB = outB;
        }
        int passCount = this.passes;
        // Only 5 rings (compact) or 7 rings are accepted; any other count fails.
        if (passCount != 5 && passCount != 7) {
            throw NotFoundException.INSTANCE;
        }
        this.compact = passCount == 5;
        // The half-pixel offsets push each corner outward along its own walk direction, from the
        // last in-color pixel to the pixel boundary.
        ResultPoint[] bullseyeCorners = {new ResultPoint(lastAX + 0.5f, lastAY - 0.5f), new ResultPoint(cornerB.x + 0.5f, cornerB.y + 0.5f), new ResultPoint(cornerC.x - 0.5f, cornerC.y + 0.5f), new ResultPoint(lastDX - 0.5f, lastDY - 0.5f)};
        int side = passCount * 2;
        // Grows the ring square from side-3 to side units (7 to 10 for compact), which moves the
        // corners onto the band that readBits samples next.
        ResultPoint[] corners = scaleCorners(bullseyeCorners, side - 3, side);
        if (isMirror) {
            ResultPoint swap = corners[0];
            corners[0] = corners[2];
            corners[2] = swap;
        }
        if (!isInside(corners[0]) || !isInside(corners[1]) || !isInside(corners[2]) || !isInside(corners[3])) {
            throw NotFoundException.INSTANCE;
        }
        int[] sides = new int[4];
        // Each side gives passes*2 samples (10 for compact, 14 otherwise), with the first sample
        // in the highest bit.
        int length = this.passes * 2;
        sides[0] = readBits(corners[0], corners[1], length);
        sides[1] = readBits(corners[1], corners[2], length);
        sides[2] = readBits(corners[2], corners[3], length);
        sides[3] = readBits(corners[3], corners[0], length);
        int cornerBits = 0;
        for (int i = 0; i < 4; i++) {
            int sideBits = sides[i];
            // Three bits per side, the first two samples and the last one, packed with side 0
            // first into 12 bits.
            cornerBits = (cornerBits << 3) + ((sideBits >> (length - 2)) << 1) + (sideBits & 1);
        }
        // Rotates the 12 bits right by one, moving the last sample of side 3 to the top; each
        // 3-bit group then holds the last sample of one side and the first two of the next, which
        // are the three modules around one corner.
        int rotated = ((cornerBits & 1) << 11) + (cornerBits >> 1);
        for (int shift = 0; shift < 4; shift++) {
            if (Integer.bitCount(rotationMasks[shift] ^ rotated) <= 2) {
                this.rotation = shift;
                long parameterData = 0L;
                for (int i = 0; i < 4; i++) {
                    // Reading starts at the side the rotation names, so the parameter bits come
                    // out in the same order for every orientation.
                    int sideBits = sides[(this.rotation + i) % 4];
                    if (this.compact) {
                        // Compact: bits 1–7 of each 10-bit side, dropping the three samples used
                        // for orientation; this gives 28 bits in all.
                        parameterData = (parameterData << 7) + ((sideBits >> 1) & 127);
                    } else {
                        // Full: bits 1–5 and 7–11 of each 14-bit side, skipping the orientation
                        // samples and the middle sample (bit 6); this gives 10 bits per side and
                        // 40 in all.
                        parameterData = (parameterData << 10) + (((sideBits >> 2) & 992) + ((sideBits >> 1) & 31));
                    }
                }
                int numCodewords;
                int numDataCodewords;
                if (this.compact) {
                    numDataCodewords = 2;
                    numCodewords = 7;
                } else {
                    numDataCodewords = 4;
                    numCodewords = 10;
                }
                int numEccCodewords = numCodewords - numDataCodewords;
                // Splits the bits into 4-bit words with the highest bits in word 0: 7 words for
                // compact, 10 otherwise, and the words after numDataCodewords are check words.
                int[] parameterWords = new int[numCodewords];
                for (int i = numCodewords - 1; i >= 0; i--) {
                    parameterWords[i] = ((int) parameterData) & 15;
                    parameterData >>= 4;
                }
                try {
                    // The data words are read back from parameterWords after this call; a
                    // ProcessingException is reported as NotFoundException.
                    new TypedAdapter(26, GenericGF.AZTEC_PARAM).correctErrors(parameterWords, numEccCodewords);
                } catch (ProcessingException unused) {
                    throw NotFoundException.INSTANCE;
                }
                int parameters = 0;
                for (int i = 0; i < numDataCodewords; i++) {
                    parameters = (parameters << 4) + parameterWords[i];
                }
                if (this.compact) {
                    // Compact uses 8 bits: the top 2 are layers-1 and the low 6 are dataBlocks-1,
                    // so 69 (0b01000101) gives 2 layers and 6 data blocks.
                    this.layers = (parameters >> 6) + 1;
                    this.dataBlocks = (parameters & 63) + 1;
                } else {
                    // Full uses 16 bits: the top 5 are layers-1 and the low 11 are dataBlocks-1.
                    this.layers = (parameters >> 11) + 1;
                    this.dataBlocks = (parameters & 2047) + 1;
                }
                int currentRotation = this.rotation;
                // The rotation picks which detected corner maps to the grid's top-left; the others
                // follow in order.
                ResultPoint topLeft = corners[currentRotation % 4];
                ResultPoint topRight = corners[(currentRotation + 1) % 4];
                ResultPoint bottomRight = corners[(currentRotation + 2) % 4];
                ResultPoint bottomLeft = corners[(currentRotation + 3) % 4];
                int dimension = getDimension();
                float half = dimension / 2.0f;
                float low = half - this.passes;
                float high = half + this.passes;
                // Maps the square from half-passes to half+passes (the span the corners were
                // scaled to) onto the image corners and samples a dimension-by-dimension grid;
                // compact with 1 layer gives dimension 15 and a square from 2.5 to 12.5.
                BitMatrix sampleGrid = FieldModulus.sampleGrid(bitMatrix, dimension, dimension, PerspectiveTransform.quadrilateralToQuadrilateral(low, low, high, low, high, high, low, high, topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y));
                // The returned corners are expanded from the passes*2 span to the full dimension.
                ResultPoint[] scaledCorners = scaleCorners(corners, this.passes * 2, getDimension());
                return new AztecDetectorResult(sampleGrid, scaledCorners, this.compact, this.dataBlocks, this.layers);
            }
        }
        throw NotFoundException.INSTANCE;
    }

    /**
     * Walks from one point to the other in unit steps and counts samples whose color differs from
     * the start pixel. A ratio between 10% and 90% means mixed and returns 0; otherwise 1 means
     * mostly set and -1 mostly unset. Example: a 20-pixel line that starts set with 1 differing
     * sample has ratio 0.05 and scores 1.
     */
    public final int edgeScore(GridPoint from, GridPoint to) {
        int fromX = from.x;
        int fromY = from.y;
        int toX = to.x;
        int toY = to.y;
        float distance = (float) Math.sqrt(((fromY - toY) * (fromY - toY)) + ((fromX - toX) * (fromX - toX)));
        float stepX = (toX - fromX) / distance;
        float stepY = (toY - fromY) / distance;
        float px = fromX;
        float py = fromY;
        BitMatrix bitMatrix = this.image;
        boolean startColor = bitMatrix.get(fromX, fromY);
        int steps = (int) Math.ceil(distance);
        int errors = 0;
        for (int i = 0; i < steps; i++) {
            px += stepX;
            py += stepY;
            if (bitMatrix.get(StatUtils.roundHalfAway(px), StatUtils.roundHalfAway(py)) != startColor) {
                errors++;
            }
        }
        float errorRatio = errors / distance;
        if (errorRatio > 0.1f && errorRatio < 0.9f) {
            return 0;
        }
        return (errorRatio <= 0.1f) == startColor ? 1 : -1;
    }

    /**
     * Grid side in modules: 4L+11 for compact, 4L+15 for full with up to 4 layers, and beyond that
     * plus 2*((L-4)/8+1); 5 layers give 37 and 12 layers give 67.
     */
    public final int getDimension() {
        return this.compact ? (this.layers * 4) + 11 : this.layers <= 4 ? (this.layers * 4) + 15 : (((((this.layers - 4) / 8) + 1) * 2) + (this.layers * 4)) + 15;
    }

    /**
     * Steps along the diagonal (dx,dy) while pixels stay in bounds and equal color, and backs up
     * to the last match. It then slides along x by dx and then along y by dy while the color
     * holds, and returns the last matching point.
     */
    public final GridPoint findEdge(GridPoint start, boolean color, int dx, int dy) {
        int x = start.x + dx;
        int y = start.y;
        while (true) {
            y += dy;
            if (!isValid(x, y) || this.image.get(x, y) != color) {
                break;
            }
            x += dx;
        }
        int edgeX = x - dx;
        int edgeY = y - dy;
        while (isValid(edgeX, edgeY) && this.image.get(edgeX, edgeY) == color) {
            edgeX += dx;
        }
        int backX = edgeX - dx;
        while (isValid(backX, edgeY) && this.image.get(backX, edgeY) == color) {
            edgeY += dy;
        }
        return new GridPoint(backX, edgeY - dy, 1);
    }

    public final boolean isValid(int x, int y) {
        return x >= 0 && x < this.image.width && y > 0 && y < this.image.height;
    }

    public final boolean isInside(ResultPoint point) {
        return isValid(StatUtils.roundHalfAway(point.x), StatUtils.roundHalfAway(point.y));
    }

    /**
     * Takes size samples from the first point toward the second, spaced distance/size apart,
     * starting at the first point and stopping one spacing short of the second; a 50-pixel side
     * with size 10 is sampled at offsets 0, 5, …, 45.
     */
    public final int readBits(ResultPoint from, ResultPoint to, int size) {
        int result = 0;
        float startX = from.x;
        float startY = from.y;
        float distanceX = startX - to.x;
        float distanceY = startY - to.y;
        float distance = (float) Math.sqrt((distanceY * distanceY) + (distanceX * distanceX));
        float moduleSize = distance / size;
        float stepX = ((to.x - startX) * moduleSize) / distance;
        float stepY = ((to.y - startY) * moduleSize) / distance;
        for (int i = 0; i < size; i++) {
            float step = i;
            if (this.image.get(StatUtils.roundHalfAway((step * stepX) + startX), StatUtils.roundHalfAway((step * stepY) + startY))) {
                result |= 1 << ((size - i) - 1);
            }
        }
        return result;
    }
}
