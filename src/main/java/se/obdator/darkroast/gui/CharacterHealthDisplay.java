/*
 * Draws a HUD panel for one character: a translucent backing area at the entity position, then
 * content that depends on the character's state. While the character is alive the panel shows
 * health and reload bars, the name, the life count and a timed bar for each non-persistent
 * powerup. When dead it shows a respawn percentage if lives remain, and otherwise a defeated
 * label. update pulls health and reload values each frame, and draw lays the widgets out relative
 * to the area's edges.
 */
package se.obdator.darkroast.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.powerups.Powerup;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.gui.GroupArea;
import se.obdator.skoggylib.gui.ProgressBar;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;

public class CharacterHealthDisplay extends Entity {

    private se.obdator.darkroast.platforming.characters.Character character;

    ProgressBar progressBar;
    ProgressBar reloadBar;
    GroupArea area;
    Text playerNameText;
    Text playerDeadText;
    Text livesLeftText;
    Text powerupsText;

    public CharacterHealthDisplay(Texture guiTexture, Texture pixel, se.obdator.darkroast.platforming.characters.Character character)
    {
        super(guiTexture);
        this.character = character;
        progressBar = new ProgressBar(guiTexture, pixel, character.getColorTheme());
        reloadBar = new ProgressBar(guiTexture, pixel, Color.YELLOW.cpy());
        area = new GroupArea(0,0,2,1, texture);
        area.setScale(1.0f);
        area.color.a = 0.4f;
        playerNameText = new Text(character.getName(), TextAlign.left);
        playerNameText.setColor(character.getColorTheme());
        playerDeadText = new Text("defeated", TextAlign.center);
        livesLeftText =  new Text("", TextAlign.right);
        powerupsText = new Text("", TextAlign.left);
        powerupsText.setColor(character.getColorTheme());
    }

    /**
     * Sets the health and reload bars before draw runs. draw later changes progressBar's progress
     * for powerups, and this method sets it back each frame.
     */
    @Override
    public void update(float dt) {
        super.update(dt);
        progressBar.setProgress(character.getHealthPercentageLeft());
        progressBar.update(dt);
        reloadBar.setProgress(character.getCurrentWeapon().getCurrentReloadAsUnit());
        reloadBar.update(dt);
    }

    public void draw(SpriteBatch spriteBatch, BitmapFont font)
    {
        // Casting to int keeps the panel on whole pixels.
        area.x = (int)position.x;
        area.y = (int)position.y;

        area.draw(spriteBatch);

        if(character.isAlive()) {

            // The reload bar sits 14 left of centre and 8 above the bottom.
            reloadBar.setPosition(area.getCenterX() - 14f, area.getBottom() + 8f);
            reloadBar.setScale(1.0f);
            reloadBar.draw(spriteBatch);

            // The health bar has to be drawn here, before the powerup loop, because that loop
            // reuses this widget and overwrites its position, scale and progress.
            progressBar.setPosition(area.getCenterX(), area.getBottom() - 8f);
            progressBar.setScale(2.0f);
            progressBar.draw(spriteBatch);

            // player name
            playerNameText.setScale(0.6f);
            playerNameText.setPosition(area.getLeft(), area.getTop() + 2f);
            playerNameText.draw(font, spriteBatch);


            // lives left; the respawn text below changes alignment and wrap, so both are set back
            livesLeftText.setAlign(TextAlign.right);
            livesLeftText.setWrap(0);
            livesLeftText.setText("x"+ character.getLives());
            livesLeftText.setPosition(area.getRight(), area.getTop());
            livesLeftText.setScale(0.4f);
            livesLeftText.draw(font, spriteBatch);

            // powerups
            int pwrI = 0;
            for (Powerup powerup : character.getPowerups())
            {
                if(!powerup.isPersistant()) {
                    powerupsText.setScale(0.2f);
                    float y = area.getBottom() + 32 + (18 * pwrI);
                    powerupsText.setPosition(area.getLeft(), y);
                    powerupsText.setText(powerup.getName());

                    // Shifting by half the bar's source width lines the bar's left edge up with
                    // the text's left edge.
                    progressBar.setPosition(powerupsText.position.x + progressBar.source.width / 2f, 10 + y);
                    progressBar.setScale(1.0f);
                    // Progress is inverted so the bar empties over time; a powerup at 0.25 shows a
                    // bar 0.75 full.
                    progressBar.setProgress(1f - powerup.getProgress());
                    progressBar.draw(spriteBatch);

                    powerupsText.draw(font, spriteBatch);
                    pwrI++;
                }
            }

        }
        else{
            if(character.hasLivesLeft()) {

                // The lives text is reused here, centred and wrapped; the alive branch sets it back.
                livesLeftText.setAlign(TextAlign.center);
                // The wrap width is twice the panel width, which lets the two lines centre under
                // the panel.
                livesLeftText.setWrap(area.getWidth() * 2);
                // Progress is truncated to a whole percent; 0.437 shows as 43%.
                livesLeftText.setText("respawning\n" + (int)(character.respawnTimer.progress() * 100) +"%");
                livesLeftText.setPosition(area.getCenterX(), area.getCenterY());
                livesLeftText.setScale(0.3f);
                livesLeftText.draw(font, spriteBatch);
            }
            else{
                playerDeadText.setColor(character.getColorTheme());
                playerDeadText.setPosition(area.getCenterX(), area.getCenterY());
                playerDeadText.setScale(0.4f);
                playerDeadText.draw(font, spriteBatch);
            }
        }
    }
}
