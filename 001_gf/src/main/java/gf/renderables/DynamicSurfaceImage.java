/*
 * A surface image whose texture is re-uploaded from its BufferedImage source on the next bind
 * after refresh is called, so pixels drawn into that image reach the globe. The flag starts true,
 * so the first bind uploads as well.
 */
package gf.renderables;

import com.jogamp.opengl.util.texture.TextureData;
import com.jogamp.opengl.util.texture.awt.AWTTextureData;

import gov.nasa.worldwind.geom.Sector;
import gov.nasa.worldwind.render.DrawContext;
import gov.nasa.worldwind.render.SurfaceImage;

import java.awt.image.BufferedImage;

import javax.media.opengl.GL;

public class DynamicSurfaceImage extends SurfaceImage
{
	
	boolean needsUpdate = true;

	public DynamicSurfaceImage(Object imageSource, Sector sector)
	{
		super(imageSource, sector);
	}

	public void refresh()
	{
		needsUpdate = true;
	}
	
	@Override
	public boolean bind(DrawContext dc)
	{
		// The superclass bind runs first, so glTexImage2D below writes into whatever texture it
		// left bound.
		boolean returnValue = super.bind(dc);
		if(needsUpdate)
		{
			GL gl = dc.getGL();
			// The image source must be a BufferedImage; any other type throws ClassCastException
			// here.
			BufferedImage src = (BufferedImage)getImageSource();			
			TextureData texdata =  new AWTTextureData(gl.getGLProfile(), 0, 0, false, src);
			gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA,
					src.getWidth(), src.getHeight(), 0, texdata.getPixelFormat(), texdata.getPixelType(), texdata.getBuffer());
			needsUpdate = false;
		}
		return returnValue;
	}
	
}
