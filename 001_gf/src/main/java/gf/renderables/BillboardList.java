/*
 * Draws a list of latitude/longitude points as 5-pixel OpenGL points that sit on the terrain
 * surface. For each point, render looks up the terrain elevation from the globe's elevation model,
 * converts the position to a Cartesian model-space point and emits it in its own glBegin/glEnd
 * block.
 */
package gf.renderables;

import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Vec4;
import gov.nasa.worldwind.globes.Globe;
import gov.nasa.worldwind.render.DrawContext;
import gov.nasa.worldwind.render.Renderable;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;

public class BillboardList implements Renderable
{

	LatLon[] points;
	float size;
	String imagename;
	
	public BillboardList(LatLon[] points, float size, String imagename)
	{
		this.points = points;
		this.size = size;
		this.imagename = imagename;
	}
	
	private void drawBillboard(DrawContext dc)
	{
		dc.drawUnitQuad();
	}
	
	public void render(DrawContext dc)
	{
		Globe globe = dc.getGlobe();
		GL2 gl = dc.getGL().getGL2();
		// The caller's matrix is saved here and restored by the final pop.
		gl.glPushMatrix();
		
		for(LatLon ll : points)
		{
			// The elevation is read from the elevation model, so each point lands on the terrain
			// rather than at sea level.
			double elevation = globe.getElevationModel().getElevation(ll.getLatitude(), ll.getLongitude());
			Vec4 objPos = globe.computePointFromPosition(ll.getLatitude(), ll.getLongitude(),elevation);
			gl.glPushMatrix();
			
			gl.glPointSize(5.0f);
			gl.glBegin(GL.GL_POINTS);
			gl.glVertex3d(objPos.x, objPos.y, objPos.z);
			gl.glEnd();
			
			gl.glPopMatrix();
		}
		
		gl.glPopMatrix();
	}
}
