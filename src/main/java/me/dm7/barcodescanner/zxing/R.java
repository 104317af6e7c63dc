package me.dm7.barcodescanner.zxing;

public final class R {

    public static final class attr {
        public static final int borderAlpha = 0x7f02003f;
        public static final int borderColor = 0x7f020040;
        public static final int borderLength = 0x7f020041;
        public static final int borderWidth = 0x7f020042;
        public static final int cornerRadius = 0x7f02007c;
        public static final int finderOffset = 0x7f0200ab;
        public static final int laserColor = 0x7f0200c9;
        public static final int laserEnabled = 0x7f0200ca;
        public static final int maskColor = 0x7f020120;
        public static final int roundedCorner = 0x7f02016a;
        public static final int shouldScaleToFill = 0x7f020171;
        public static final int squaredFinder = 0x7f02017d;
    }

    public static final class color {
        public static final int viewfinder_mask = 0x7f0400b0;
        public static final int viewfinder_border = 0x7f0400ae;
        public static final int viewfinder_laser = 0x7f0400af;
    }

    public static final class integer {
        public static final int viewfinder_border_width = 0x7f08000d;
        public static final int viewfinder_border_length = 0x7f08000c;
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {
                0x7f02003f, 0x7f020040, 0x7f020041, 0x7f020042, 0x7f02007c,
                0x7f0200ab, 0x7f0200c9, 0x7f0200ca, 0x7f020120, 0x7f02016a,
                0x7f020171, 0x7f02017d
        };
        public static final int BarcodeScannerView_borderAlpha = 0;
        public static final int BarcodeScannerView_borderColor = 1;
        public static final int BarcodeScannerView_borderLength = 2;
        public static final int BarcodeScannerView_borderWidth = 3;
        public static final int BarcodeScannerView_cornerRadius = 4;
        public static final int BarcodeScannerView_finderOffset = 5;
        public static final int BarcodeScannerView_laserColor = 6;
        public static final int BarcodeScannerView_laserEnabled = 7;
        public static final int BarcodeScannerView_maskColor = 8;
        public static final int BarcodeScannerView_roundedCorner = 9;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        public static final int BarcodeScannerView_squaredFinder = 11;
    }
}
