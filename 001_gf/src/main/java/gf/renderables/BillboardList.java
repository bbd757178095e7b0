package gf.renderables;

import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Vec4;
import gov.nasa.worldwind.globes.Globe;
import gov.nasa.worldwind.render.DrawContext;
import gov.nasa.worldwind.render.Renderable;

import javax.media.opengl.GL;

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
		GL gl = dc.getGL();
		// The caller's matrix is saved here and restored by the final pop, since glLoadMatrixf
		// below overwrites the current modelview.
		gl.glPushMatrix();
		dc.getView().getEyePoint();
		float[] modelview = new float[16];
		// The full matrix is read so its translation column (elements 12–14) is kept; the loop
		// only resets the upper-left 3x3 at indices 0–2, 4–6 and 8–10.
		gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, modelview, 0);
		// Replace the rotation part of the modelview with identity so points face the viewer
		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
			{
				if(i == j)
					modelview[i * 4 + j] = 1.0f;
				else
					modelview[i * 4 + j] = 0.0f;
			}
		gl.glLoadMatrixf(modelview, 0);
		
		for(LatLon ll : points)
		{
			// Each point is placed on the terrain surface at its own latitude and longitude.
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
